/*
 * Fetches one badge's detail for a member and passes it to the listener as a BadgeItem; errors go
 * straight to the listener's onError.
 */
package app.profilerequests

import app.api.ApiException
import app.auth2.ApiCallback
import app.auth2.MfaApiRequest
import badgemodels.BadgeItem
import com.google.gson.Gson
import org.json.JSONObject

/**
 * GET the detail of one badge of a member; the listener gets a BadgeItem.
 */
class BadgeRequest(val memberId: String, val achievementId: String, val listener: ApiCallback?) : MfaApiRequest(listener) {

    override fun getPath(): String = "user/$memberId/badges/$achievementId"

    override fun prepare() {
        httpMethod = "GET"
        putHeader("Content-Type", "application/json")
    }

    override fun handleErrorResponse(error: ApiException) {
        listener?.onError(this, error)
    }

    override fun handleSuccessResponse(json: JSONObject?) {
        super.handleSuccessResponse(json)
        // Reads the body's "data" object, else the whole body, so both {"data":{...}} and a bare
        // badge object parse.
        val data = json?.optJSONObject("data") ?: json
        // A body that Gson cannot parse still reports success, with a null item.
        val item = try {
            Gson().fromJson(data.toString(), BadgeItem::class.java)
        } catch (ex: Exception) {
            null
        }
        listener?.onSuccess(this, item)
    }
}
