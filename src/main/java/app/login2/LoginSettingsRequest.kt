/*
 * Fetches login settings for a provider and club from the server's getLoginSettings endpoint and
 * hands them to the listener as a VerificationStrings object. configure adds the provider and club
 * parameters before the request is sent. The response, or its nested data object when there is
 * one, is parsed with Gson. Server errors and parse failures also reach the listener through
 * onSuccess, with null meaning no settings.
 */
package app.login2

import app.api.ApiException
import app.api.AuthenticatedRequest
import app.api.RequestListener
import app.session.AppSession
import com.google.gson.Gson
import com.albelix.lambethcouncil.R
import com.albelix.myfitapplib.App
import com.albelix.myfitapplib.Preferences
import com.albelix.v2.login.model.VerificationStrings
import org.json.JSONObject

class LoginSettingsRequest(providerId: String?, listener: RequestListener?) :
    AuthenticatedRequest(listener) {
    private val providerId: String
    private var verificationStrings: VerificationStrings? = null


    init {
        // A null provider id becomes an empty string, so configure always has a non-null value to
        // send.
        this.providerId = providerId ?: ""
        url = Preferences.getServerUrl(App.instance) + "/proxy/mob/getLoginSettings"
    }


    override fun handleErrorResponse(error: ApiException) {
        listener?.onSuccess(this,null)
    }


    override fun handleSuccessResponse(response: JSONObject) {
        val localListener = listener
        try {
            val mapper = Gson()
            var jObject = response
            val data = response.has("data")
            // Example: {"data":{...}} parses only the inner object, while {"data":null} or a
            // missing data key parses the whole response.
            if(data == true){
                val ja = response.isNull("data")
                if(!ja){
                    val jsonObject = response.optJSONObject("data")
                    if(jsonObject != null){
                        jObject = jsonObject;
                    }
                }
            }

            verificationStrings = mapper.fromJson(jObject.toString(), VerificationStrings::class.java)
            if (localListener != null) {
                localListener.onSuccess(this, verificationStrings)
                return
            }
        } catch (ex: java.lang.Exception) {
            localListener?.onSuccess(this, null)
        }

    }

    override fun configure() {
        super.configure()
        putStringParam("providerId", providerId)
        putIntParam(AppSession.getInstance().clubId, "clubId")
    }

    fun getErrorMessageFor(statusCode: Int): String {
        return App.currentContext().getString(R.string.default_unknown_error_message)
    }

    fun getErrorTitleFor(statusCode: Int): String {
        return App.currentContext().getString(R.string.default_unknown_error_title)
    }
}
