package app.conversations.api

import app.api.ApiException
import app.auth2.ApiCallback
import app.auth2.MfaApiRequest
import conversations.MessageListResponse
import com.google.gson.Gson
import org.json.JSONObject

/**
 * Request whose success result is a MessageListResponse, or null when the body fails to
 * parse.
 */
class PaginatedConversationMessagesRequest (val userId : String, val listener : ApiCallback?) : MfaApiRequest(listener)
{
    override fun prepare() {
        httpMethod = "POST"
        putHeader("Content-Type", "application/json")
    }

    override fun getPath(): String
    {
        return "getPaginatedConversationMessages"
    }

    override fun handleErrorResponse(error: ApiException) {
        // With no listener the error is dropped; any missing title or description is given a
        // default before onError.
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

        // parse the conversation messages response
        var response: MessageListResponse? = null;
        try {

            // A null jsonObject is turned into the text "null", which Gson parses to null instead
            // of failing.
            val jsonResponse = jsonObject.toString()

            val gson = Gson();
            response =
                gson.fromJson(jsonResponse, MessageListResponse::class.java)

        } catch (e: Exception) {


            e.toString();
            System.out.javaClass;
        }

        // Runs even when parsing threw, so listeners must accept a null
        // MessageListResponse.
        listener?.onSuccess(this, response)
    }


}
