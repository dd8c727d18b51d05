/*
 * Sends a POST to the syncConversationDetails path using the MfaApiRequest base. It reports to the
 * optional listener either an ApiException or the reply parsed into a UserConversationsResponse,
 * the same model the paginated conversations request uses. The base class calls prepare and
 * getPath before sending.
 */
package app.conversations.api

import app.api.ApiException
import app.auth2.ApiCallback
import app.auth2.MfaApiRequest
import app.conversations.model.UserConversationsResponse
import com.google.gson.Gson
import org.json.JSONObject

class SyncConversationDetailsRequest(val userId : String,val listener : ApiCallback?) : MfaApiRequest(listener)
{
    override fun prepare() {
        httpMethod = "POST"
        putHeader("Content-Type", "application/json")
    }

    override fun getPath(): String
    {
        return "syncConversationDetails"
    }

    /**
     * Only a missing title or description is replaced, so text supplied by the server is kept
     * before onError runs.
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

            // Gson reads the org.json object's serialised text, so the reply is parsed twice: once
            // into JSONObject, then into the model.
            val jsonResponse = jsonObject.toString()

            val gson = Gson();
            response =
                gson.fromJson(jsonResponse, UserConversationsResponse::class.java)

        } catch (e: Exception) {


            e.toString();
            System.out.javaClass;
        }

        // response stays null when Gson fails, so listeners receive null instead of an error
        // callback.
        listener?.onSuccess(this, response)
    }


}
