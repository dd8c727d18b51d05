/*
 * Fetches a member's profile categories and the section's UI settings, parsing the whole body with
 * Gson into a ProfileCategoriesResponse for the listener; errors pass straight to its onError.
 */
package app.profilerequests

import app.api.ApiException
import app.auth2.ApiCallback
import app.auth2.MfaApiRequest
import app.profilecategories.ProfileCategoriesResponse
import com.google.gson.Gson
import org.json.JSONObject

/** GET the profile categories of a member; the listener gets a ProfileCategoriesResponse. */
class ProfileCategoriesRequest(val memberId: String, val listener: ApiCallback?) : MfaApiRequest(listener) {

    override fun getPath(): String = "profile/$memberId/categories"

    override fun prepare() {}

    override fun handleErrorResponse(error: ApiException) {
        listener?.onError(this, error)
    }

    override fun handleSuccessResponse(json: JSONObject?) {
        super.handleSuccessResponse(json)
        // Unlike BadgeRequest, the body is not unwrapped from "data", and a parse failure is not
        // caught here.
        listener?.onSuccess(this, Gson().fromJson(json.toString(), ProfileCategoriesResponse::class.java))
    }
}
