/*
 * Fetches the details of one appointment service for a date window and gives the caller an
 * AppointmentBooking. The base MfaApiRequest runs the call. The init block fixes the method and
 * API code, and getPath and prepare supply the path, headers and query. The response then arrives
 * in one of the two handlers. A success body is unwrapped from an optional "data" object and
 * parsed with Gson, and its allowedActions are rebuilt from the raw JSON before onSuccess. A null
 * body or a parse failure goes to onError instead.
 */
package app.appointments.api

import app.auth2.ApiCallback
import app.auth2.MfaApiRequest
import app.appointment.model.AppointmentBooking
import com.google.gson.Gson
import com.albelix.lambethcouncil.R
import com.albelix.module.Module
import com.albelix.myfitapplib.App
import app.api.ApiException
import org.json.JSONObject
import app.session.AppSession

/**
 * Requests GET appointments/{serviceId}/details.
 */
class AppointmentDetailsRequest(
    private val module: Module?,
    private val serviceId: String,
    private val startDate: String,
    private val endDate: String,
    callback: ApiCallback?
) : MfaApiRequest(callback) {

    init {
        httpMethod = "GET"
        apiCode = "MFA1017"
    }

    override fun getPath(): String = "appointments/${serviceId}/details"

    override fun prepare() {
        putHeader("Content-Type", "application/json")
        // The moduleId header is sent only when a module with a non-null id was given, while
        // clubId always comes from the current session.
        module?.id?.let { putHeader("moduleId", it.toString()) }
        putHeader("clubId", AppSession.getInstance().getClubId().toString())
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
            // A "data" value that is not an object, such as an array, leaves raw as the whole
            // body, because optJSONObject returns null for it.
            if (raw.has("data") && !raw.isNull("data")) {
                val data = raw.optJSONObject("data")
                if (data != null) raw = data
            }
            var appointmentBooking = Gson().fromJson(raw.toString(), AppointmentBooking::class.java)
            val bookingResult = appointmentBooking.result
            if (bookingResult != null) {
                val resultJson = raw.optJSONObject("result")
                if (resultJson != null) {
                    // allowedActions are replaced by parsing the raw "result" JSON, and copy keeps
                    // every other field. When "result" is missing or not an object, the booking
                    // from Gson is passed on unchanged.
                    appointmentBooking = appointmentBooking.copy(
                        result = bookingResult.copy(
                            allowedActions = Companion.parseAllowedActionsJson(
                                resultJson.optJSONArray("allowedActions")
                            )
                        )
                    )
                }
            }
            callback?.onSuccess(this, appointmentBooking)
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
