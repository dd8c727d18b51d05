/*
 * Fetches a user's challenges with a GET request to the fitness target and turns the JSON reply
 * into a ChallengeResponse for the callback. prepare sets the method, target and header, and
 * getPath builds the URL from userId. Success and error responses both go to the optional
 * listener.
 */
package app.network.challenges

import com.google.gson.Gson
import app.auth2.ApiCallback
import app.auth2.MfaApiRequest
import app.auth2.ApiTarget
import app.api.ApiException
import challenge2.ChallengeResponse
import org.json.JSONObject

class ChallengesRequest(
    val userId: String,
    val listener: ApiCallback?
) : MfaApiRequest(listener)  {


    /**
     * For userId "42" the path is "user/42/challenges".
     */
    override fun getPath(): String {
        return "user/" + userId + "/challenges"
    }

    override fun prepare() {
        httpMethod = "GET"
        target = ApiTarget.FITNESS
        putHeader("Content-Type", "application/json")

    }

    override fun handleSuccessResponse(response: JSONObject?) {
        // The base class handles the response before it is parsed and passed to the listener.
        super.handleSuccessResponse(response)
        // A response that cannot be parsed is reported as a null result
        val challengeResponse = try {
            // A null response becomes the string "null", which Gson reads as a null result without
            // throwing.
            val str = response.toString()
            val gson = Gson()
            gson.fromJson(str, ChallengeResponse::class.java)

        } catch(e: Exception) {
            println(e.toString())
            null
        }

        listener?.onSuccess(this, challengeResponse)
    }

    override fun handleErrorResponse(error: ApiException) {
        if(listener != null) {
            val errorTitle = if (!error.hasError()) {
                error.errorTitle
            } else {
                ""
            }
            val description = if (!error.hasDescription()) {
                error.description
            } else {
                ""
            }
            listener?.onError(this, error)
        }
    }
}
