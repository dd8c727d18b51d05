/*
 * Builds a GET request for one challenge-bradalor widget of a user, sent to the FITNESS target
 * with a JSON content type. The path is built from userId and widgetId, prepare sets the method,
 * target and header, and both outcomes are passed to the optional listener.
 */
package challenge

import app.api.ApiException
import app.auth2.ApiCallback
import app.auth2.ApiTarget
import app.auth2.MfaApiRequest
import model.ChallengeSeeAllResponse
import com.google.gson.Gson
import org.json.JSONObject

/**
 * GET request for one challenge bradalor widget of a user, sent to the FITNESS target.
 */
class WidgetChallengeRequest(val userId: String, val widgetId: String, val listener: ApiCallback?) : MfaApiRequest(listener) {

    override fun getPath(): String {
        return "user/$userId/challenge-bradalor/widgets/$widgetId"
    }

    override fun prepare() {
        httpMethod = "GET"
        target = ApiTarget.FITNESS
        putHeader("Content-Type", "application/json")
    }

    override fun handleErrorResponse(error: ApiException) {
        if (listener != null) {
            var title = ""
            var description = ""

            if (!error.hasError()) {
                title = error.getErrorTitle()
            }

            if (!error.hasDescription()) {
                description = error.getDescription()
            }

            // The error is forwarded to the listener unchanged, and nothing is reported when there
            // is no listener.
            listener.onError(this, error)
        }
    }

    override fun handleSuccessResponse(json: JSONObject?) {
        super.handleSuccessResponse(json)

        // Stays null if parsing throws, and the listener still receives onSuccess with that null.
        var responseObject: ChallengeSeeAllResponse? = null
        try {
            val response = json.toString()
            responseObject = Gson().fromJson(response, ChallengeSeeAllResponse::class.java)
        } catch (ex: Exception) {

            ex.toString()
        }


        listener?.onSuccess(this, responseObject)
    }
}
