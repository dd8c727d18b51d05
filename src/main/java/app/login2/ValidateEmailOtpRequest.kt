/*
 * Checks a user-entered email passcode with the MFA API by a POST to user/email/otp/validate. The
 * body carries the code, the email as key, the fixed type EMAIL and the provider id, and replies
 * reach the callback as onSuccess or onError.
 */
package app.login2

import app.api.ApiException
import app.auth2.ApiCallback
import app.auth2.MfaApiRequest
import org.json.JSONException
import org.json.JSONObject

class ValidateEmailOtpRequest(
    private val otp : String,
    private val clubId: String,
    private val email : String,
    private val providerId : String,
    callback: ApiCallback?) : MfaApiRequest(callback) {

    init {
        authType = "MFA"
        httpMethod = "POST"
    }

    override fun getPath(): String {
        return "user/email/otp/validate"
    }

    override fun prepare() {
        putHeader("Content-Type", "application/json")
        putBodyParam("otp", otp)
        putBodyParam("key", email)
        putBodyParam("type", "EMAIL")
        putBodyParam("providerId", providerId)
    }

    /**
     * A message field in a JSON error body replaces the error's description. An empty body,
     * invalid JSON or a missing field is only logged, and onError is called either way.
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


    /**
     * The base handler runs first, then the callback gets the raw response.
     */
    override fun handleSuccessResponse(response: JSONObject?) {
        super.handleSuccessResponse(response)
        callback?.onSuccess(this, response)
    }
}
