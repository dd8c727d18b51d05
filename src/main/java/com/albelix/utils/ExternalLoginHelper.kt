package com.albelix.utils

import android.app.Activity
import android.content.Context
import android.net.Uri
import app.session.AppSession
import com.albelix.module.WebModule
import mf.UserStore
import users.ExternalUser

/**
 * Remembers a log-in that was handed to an external browser, so that the app can recognise the
 * redirect back to it and drop a log-in that was never finished (MainActivity clears one that has
 * been pending for more than 30 minutes).
 */
object ExternalLoginHelper {
    private const val PREFS = "com.myfitapp.config"
    private const val KEY_PENDING = "clerk_ext_login_pending"
    private const val KEY_PENDING_AT = "clerk_ext_login_pending_at"
    private const val KEY_SESSION_ID = "clerk_ext_login_session_id"
    private const val KEY_MODULE_ID = "clerk_ext_login_module_id"
    private const val KEY_LICENCE_CHECK = "clerk_ext_login_licence_check"
    private const val KEY_PROVIDER_ID = "clerk_ext_login_provider_id"

    @JvmStatic
    fun saveExternalLoginState(context: Context?, sessionId: String?, pending: Boolean, moduleId: String?) {
        val prefs = (context ?: return).applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        prefs.edit()
            .putBoolean(KEY_PENDING, pending)
            .putLong(KEY_PENDING_AT, if (pending) System.currentTimeMillis() else 0L)
            .putString(KEY_SESSION_ID, sessionId)
            .putString(KEY_MODULE_ID, moduleId)
            .apply()
    }

    @JvmStatic
    fun hasPendingExternalLogin(context: Context): Boolean =
        context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_PENDING, false)

    @JvmStatic
    fun clearExternalLoginState(context: Context) {
        context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .remove(KEY_PENDING).remove(KEY_PENDING_AT).remove(KEY_SESSION_ID).remove(KEY_MODULE_ID).remove(KEY_LICENCE_CHECK).remove(KEY_PROVIDER_ID)
            .apply()
    }

    /**
     * Records the log-in of a web module that is about to open in the external browser, with the
     * session's id and whether it was a licence check.
     */
    @JvmStatic
    fun handleExternalLogin(activity: Activity, loginConfig: Any?, licenceCheck: Boolean, module: WebModule?) {
        saveExternalLoginState(activity, AppSession.getInstance().sessionId, true, module?.getId()?.toString())
        activity.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putBoolean(KEY_LICENCE_CHECK, licenceCheck).apply()
    }

    /**
     * True when the link is the redirect back from a pending external log-in (it carries the
     * pending session's id): the pending state is cleared and the session refreshed.
     */
    @JvmStatic
    fun handleLoginRedirect(activity: Activity, path: String): Boolean {
        if (!hasPendingExternalLogin(activity)) {
            return false
        }
        val sessionId = activity.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .getString(KEY_SESSION_ID, null)
        if (sessionId.isNullOrEmpty() || !path.contains(sessionId)) {
            return false
        }
        clearExternalLoginState(activity)
        AppSession.getInstance().refreshSession()
        return true
    }

    /**
     * Remembers the identity provider whose log-in page is about to open outside the app; the
     * log-in counts as pending until its redirect comes back or it is dropped.
     */
    @JvmStatic
    fun saveExternalProvider(context: Context?, providerId: String?) {
        (context ?: return).applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putString(KEY_PROVIDER_ID, providerId).putBoolean(KEY_PENDING, true)
            .putLong(KEY_PENDING_AT, System.currentTimeMillis()).apply()
    }

    /**
     * True when the link brings back the token of that provider's log-in (its "token" query
     * parameter) while the log-in is pending, and carries its session's id when one was sent: the
     * token is stored for the provider's user and the log-in is over.
     */
    @JvmStatic
    fun handleProviderRedirect(activity: Activity, path: String): Boolean {
        val prefs = activity.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        val providerId = prefs.getString(KEY_PROVIDER_ID, null) ?: return false
        val sessionId = prefs.getString(KEY_SESSION_ID, null)
        if (!hasPendingExternalLogin(activity) || (!sessionId.isNullOrEmpty() && !path.contains(sessionId))) {
            return false
        }
        val token = try {
            Uri.parse(path).getQueryParameter("token")
        } catch (e: Exception) {
            null
        }
        if (token.isNullOrEmpty()) {
            return false
        }
        val user = UserStore.getUserByProviderId(providerId) ?: ExternalUser(providerId)
        UserStore.save(user.withToken(token))
        clearExternalLoginState(activity)
        return true
    }
}
