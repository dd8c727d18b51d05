/*
 * Posts to the updateUserConversationOnEdit path through the MfaApiRequest base and reports back
 * only the updatedSyncTime value from the reply. Error handling fills in a default title and
 * description where missing before the listener's onError.
 */
package app.conversations.api

import app.api.ApiException
import app.auth2.ApiCallback
import app.auth2.MfaApiRequest
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.json.JSONObject

class UpdateUserConversationOnEditRequest(val listener : ApiCallback?) : MfaApiRequest(listener)
{
    override fun prepare() {
        httpMethod = "POST"
        putHeader("Content-Type", "application/json")
    }

    override fun getPath(): String
    {
        return "updateUserConversationOnEdit"
    }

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

        // read the updated sync time from the response
        val json : JsonElement = JsonParser.parseString(jsonObject.toString())

        // A null body stringifies to "null" and parses to JsonNull, not a JsonObject, so onSuccess
        // is then never called.
        if(json is JsonObject){
            var jsonObject= json.asJsonObject
            // A missing field gives null here; a numeric value comes back as its string form.
            val responseString = jsonObject.get("updatedSyncTime")?.asString
            listener?.onSuccess(this, responseString)
        }
    }


}
