/*
 * Lists the appointments of one appointment type between two dates and delivers an
 * AppointmentListResponse. init sets the method and API code, and prepare adds headers taken from
 * the session and the module. handleSuccessResponse unwraps an optional "data" object, parses it
 * with Gson and passes both the raw JSON and the parsed body to Companion.withAllowedActions.
 * Failures reach onError with code 1005 for a null body and 1004 for any exception thrown while
 * parsing.
 */
package app.appointments.api

import app.auth2.ApiCallback
import app.auth2.MfaApiRequest
import appointmentdata.AppointmentListResponse
import com.google.gson.Gson
import com.albelix.lambethcouncil.R
import com.albelix.module.Module
import com.albelix.myfitapplib.App
import app.api.ApiException
import org.json.JSONObject
import app.session.AppSession

/**
 * Requests GET appointments/list/{appointmentTypeId}.
 */
class AppointmentListRequest(
    private val module: Module?,
    private val appointmentTypeId: String,
    private val startDate: String,
    private val endDate: String,
    callback: ApiCallback?
) : MfaApiRequest(callback) {

    init {
        httpMethod = "GET"
        apiCode = "MFA1015"
    }

    override fun getPath(): String = "appointments/list/$appointmentTypeId"

    override fun prepare() {
        putHeader("Content-Type", "application/json")
        val profiles = AppSession.getInstance().getProfile()
        // With no session profile, the userId header carries the literal "unauthenticated" rather
        // than being left out.
        val userId = profiles?.memberId ?: "unauthenticated"
        putHeader("userId", userId)
        module?.id?.let { putHeader("moduleId", it.toString()) }
        // providerId is a base-class property that is both assigned and sent as a header, so both
        // happen only when a module is given.
        module?.let {
            providerId = it.identityProviderId.toString()
            putHeader("providerId", providerId)
        }
        putQueryParam(startDate, "startDate")
        putQueryParam(endDate, "endDate")
    }

    override fun handleSuccessResponse(obj: JSONObject?) {
        super.handleSuccessResponse(obj)
        val callback = this.callback
        if (obj == null) {
            if (callback != null) {
                val exception = ApiException()
                exception.setCode(1005)
                exception.setDescription(App.instance.getString(R.string.default_unknown_error_message))
                callback.onError(this, exception)
            }
            return
        }
        try {
            var raw = obj
            if (raw.has("data") && !raw.isNull("data")) {
                val data = raw.optJSONObject("data")
                if (data != null) raw = data
            }
            val body = Gson().fromJson(raw.toString(), AppointmentListResponse::class.java)
            // The callback receives what withAllowedActions returns, not the plain Gson body.
            val appointmentListResponse = Companion.withAllowedActions(raw, body)
            callback?.onSuccess(this, appointmentListResponse)
        } catch (ex: Exception) {
            if (callback != null) {
                val exception = ApiException()
                exception.setCode(1004)
                exception.setDescription(ex.message)
                callback.onError(this, exception)
            }
        }
    }

    override fun handleErrorResponse(error: ApiException) {
        val callback = this.callback
        if (callback != null) {
            if (!error.hasTitle()) error.setDefaultTitle()
            if (!error.hasDescription()) error.setDefaultDescription()
            callback.onError(this, error)
        }
    }

    companion object
}
