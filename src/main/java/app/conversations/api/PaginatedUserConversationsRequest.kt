/*
 * Builds a POST request on the MfaApiRequest base for the getPaginatedUserConversations path and
 * reports the outcome to the optional listener. prepare and getPath describe the call. The two
 * handle methods then deliver either an ApiException or a Gson-mapped UserConversationsResponse.
 */
package app.conversations.api

import app.api.ApiException
import app.auth2.ApiCallback
import app.auth2.MfaApiRequest
import app.conversations.model.UserConversationsResponse
import com.google.gson.Gson
import org.json.JSONObject

class PaginatedUserConversationsRequest (val userId : String, val listener : ApiCallback?) : MfaApiRequest(listener)
{
    override fun prepare() {
        httpMethod = "POST"
        putHeader("Content-Type", "application/json")
    }

    override fun getPath(): String
    {
        return "getPaginatedUserConversations"
    }

    /**
     * Defaults are filled only when a listener exists; with a null listener the error is left as
     * received and nobody is told.
     */
    override fun handleErrorResponse(error: ApiException) {
        listener?.let {
                el ->
                    if (!error.hasTitle()) {
                        error.setDefaultTitle()
                    }
                    if (!error.hasDescription()) {
                        error.setDefaultDescription()
                    }
                    el.onError(this, error)
        }
    }

    override fun handleSuccessResponse(jsonObject: JSONObject?) {
        super.handleSuccessResponse(jsonObject)

        // parse the conversations response
        var response: UserConversationsResponse? = null;
        try {

            // A null body becomes the text "null" through Kotlin's Any?.toString, which Gson maps
            // to a null response instead of throwing.
            val jsonResponse = jsonObject.toString()

            val gson = Gson();
            response =
                gson.fromJson(jsonResponse, UserConversationsResponse::class.java)

        } catch (e: Exception) {


            e.toString();
            System.out.javaClass;
        }

        // Reached after every parse attempt, so the value handed over may be null.
        listener?.onSuccess(this, response)
    }


}
