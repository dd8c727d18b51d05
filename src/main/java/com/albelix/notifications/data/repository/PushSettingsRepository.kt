/*
 * Turns the push-settings endpoint into suspend functions. Each call builds a PushSettingsRequest
 * against the server url plus /proxy/push/settings, then suspends in suspendCancellableCoroutine
 * until the request's listener resumes it. handleSuccessResponse builds a PushSettings from the
 * selected value and the options array. handleIoError routes failed connections and error statuses
 * to onError, where loadPushSettings resumes with a RuntimeException carrying the error's
 * description.
 */
package com.albelix.notifications.data.repository

import android.content.Context
import app.api.ApiException
import app.api.ApiRequest
import app.api.RequestListener
import com.albelix.mfClass.OneShotHandler
import com.albelix.myfitapplib.App
import com.albelix.myfitapplib.Preferences
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import pushsettings.PushOption
import pushsettings.PushSettings
import java.lang.ref.WeakReference
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * The member's push notification setting on the server: GET <server>/proxy/push/settings answers
 * {"selected", "options": [{"title", "value"}]}; POST the same path with {"value"} changes it.
 */
class PushSettingsRepository(@JvmField val contextRef: WeakReference<Context>) {

    suspend fun loadPushSettings(): PushSettings = suspendCancellableCoroutine { cont ->
        val request = PushSettingsRequest(object : RequestListener {
            override fun onSuccess(apiRequest: ApiRequest, result: Any?) {
                // The isActive check means a callback after cancellation or an earlier resume does
                // nothing. The cast holds because handleSuccessResponse passes a PushSettings.
                if (cont.isActive) cont.resume(result as PushSettings)
            }

            override fun onError(apiRequest: ApiRequest, apiException: ApiException) {
                if (cont.isActive) cont.resumeWithException(RuntimeException(apiException.description))
            }
        })
        // configure is empty, so it does not replace the method code set here or in
        // updatePushSettings.
        request.method = 0
        request.execute()
    }

    /** Sends the chosen value; a failure resumes with the "failed to update" message. */
    suspend fun updatePushSettings(value: String) {
        suspendCancellableCoroutine<Any?> { cont ->
            val request = PushSettingsRequest(OneShotHandler(9, this, cont))
            request.method = 1
            // The chosen value is sent as the value parameter.
            request.putStringParam("value", value)
            request.execute()
        }
    }

    private class PushSettingsRequest(listener: RequestListener) :
        ApiRequest(Preferences.getServerUrl(App.instance) + "/proxy/push/settings", listener) {

        override fun configure() {}

        override fun handleErrorResponse(apiException: ApiException) {
            listener?.onError(this, apiException)
        }

        /** An error status or a failed connection reaches the listener as an error. */
        override fun handleIoError(exception: java.io.IOException?, response: okhttp3.Response?) {
            // The base handler runs first, and its error object is then passed on to the listener.
            super.handleIoError(exception, response)
            handleErrorResponse(getError())
        }

        override fun handleSuccessResponse(response: JSONObject) {
            val options = ArrayList<PushOption>()
            val array = response.optJSONArray("options")
            // A missing options array gives zero iterations and an empty list, so the non-null
            // assertion is reached only when the array exists.
            for (i in 0 until (array?.length() ?: 0)) {
                val option = array!!.getJSONObject(i)
                // optString gives an empty string for a missing title or value.
                options.add(PushOption(option.optString("title"), option.optString("value")))
            }
            // isNull is true both for a missing key and for an explicit JSON null, and both become
            // a null selection.
            val selected = if (response.isNull("selected")) null else response.optString("selected")
            listener?.onSuccess(this, PushSettings(selected, options))
        }
    }
}
