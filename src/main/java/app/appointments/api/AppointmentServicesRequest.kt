/*
 * Fetches the appointment service types, optionally filtered by name, and delivers an
 * AppointmentTypesResponse. prepare sets the base providerId and sends the module, provider and
 * name as query parameters. A success body is unwrapped from an optional "data" object and parsed
 * with Gson. A null body or a parse failure is reported to onError.
 */
package app.appointments.api

import app.auth2.ApiCallback
import app.auth2.MfaApiRequest
import appointmentmodels.AppointmentTypesResponse
import com.google.gson.Gson
import com.albelix.lambethcouncil.R
import com.albelix.myfitapplib.App
import app.api.ApiException
import org.json.JSONObject

/**
 * Requests GET appointments/services.
 */
class AppointmentServicesRequest(
    private val moduleId: Long?,
    private val identityProviderId: Int?,
    private val serviceName: String?,
    callback: ApiCallback?
) : MfaApiRequest(callback) {

    init {
        httpMethod = "GET"
        apiCode = "MFA1014"
    }

    override fun getPath(): String = "appointments/services"

    override fun prepare() {
        // A null identityProviderId becomes the string "null" for providerId, whereas the query
        // parameter below receives a real null.
        providerId = identityProviderId.toString()
        putHeader("Content-Type", "application/json")
        putQueryParam(moduleId?.toString(), "moduleId")
        putQueryParam(identityProviderId?.toString(), "providerId")
        // The name is trimmed and sent only if something remains. So null, "" and "   " all omit
        // serviceName, while " yoga " is sent as "yoga".
        serviceName?.trim()?.toString()?.takeIf { it.isNotEmpty() }?.let {
            putQueryParam(it, "serviceName")
        }
    }

    override fun handleSuccessResponse(obj: JSONObject?) {
        super.handleSuccessResponse(obj)
        val callback = this.callback
        if (obj == null) {
            if (callback != null) {
                val ex = ApiException()
                ex.setCode(1005)
                ex.setDescription(App.instance.getString(R.string.default_unknown_error_message))
                callback.onError(this, ex)
            }
            return
        }
        try {
            var raw = obj
            if (raw.has("data") && !raw.isNull("data")) {
                val data = raw.optJSONObject("data")
                if (data != null) raw = data
            }
            val response = Gson().fromJson(
                raw.toString(),
                AppointmentTypesResponse::class.java
            )
            callback?.onSuccess(this, response)
        } catch (ex: Exception) {
            if (callback != null) {
                val err = ApiException()
                err.setCode(1004)
                err.setDescription(ex.message)
                callback.onError(this, err)
            }
        }
    }

    override fun handleErrorResponse(error: ApiException) {
        val callback = this.callback
        if (callback != null) {
            // A missing title or description is filled with defaults before the error is passed
            // on. With no callback the error is dropped.
            if (!error.hasTitle()) error.setDefaultTitle()
            if (!error.hasDescription()) error.setDefaultDescription()
            callback.onError(this, error)
        }
    }
}
