/*
 * Asks the MFA API to email a one-time passcode with a POST to user/email/otp. prepare builds the
 * JSON body and adds isResend only when resend is true, and replies reach the callback as
 * onSuccess or onError.
 */
package app.login2

import app.api.ApiException
import app.auth2.ApiCallback
import app.auth2.MfaApiRequest
import org.json.JSONException
import org.json.JSONObject

class SendEmailOtpRequest(
    private val email: String,
    val resend: Boolean,
    callback: ApiCallback?
    ) : MfaApiRequest(callback) {

    init {
        authType = "MFA"
        httpMethod = "POST"
    }


    override fun getPath(): String {
        return "user/email/otp"
    }



    override fun prepare() {
        putHeader("Content-Type", "application/json")
        putBodyParam("email", email)
        if(resend){
            putBodyParam("isResend",true)
        }
    }

    /**
     * If the error body is JSON with a message field, that text becomes the error's description.
     * An empty body, invalid JSON or a missing field leaves the error unchanged, and onError is
     * still called.
     */
    override fun handleErrorResponse(error : ApiException) {
        try {
            val reader = responseBody
            if (!reader.isNullOrEmpty() ) {
                val jsonObject = JSONObject(reader)
                try {
                    val description = jsonObject.getString("message")
                    error.setDescription(description)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }


        } catch (ex: JSONException) {
            ex.printStackTrace()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

        callback?.onError(this, error)
    }


    override fun handleSuccessResponse(response: JSONObject?) {
        super.handleSuccessResponse(response)
        callback?.onSuccess(this, response)
    }

}
