package com.albelix.v2.nps

import app.playback.TaskRunner
import com.albelix.splash.DeepLinkInfo
import com.albelix.utils.PermissionResponse
import com.albelix.utils.WebActionListener
import com.albelix.v2.memberShip.ui.DialogClickListener

/**
 * Bridges the login flow back to NPSActivity; any successful action unlocks the survey.
 */
class LicenceCallback(val activity: NPSActivity) : WebActionListener {

    override fun handleAction(action: PermissionResponse?) {
        // The auth flow may call back off the main thread, so the state change is posted to the
        // UI thread; TaskRunner kind 23 reads the member id and then shows the survey.
        activity.runOnUiThread(TaskRunner(activity, 23))
    }

    override fun setLoading(loading: Boolean) {
        if (loading) activity.showProgress() else activity.hideProgress()
    }

    override fun openExternalUrl(title: String?, message: String?) {
        activity.showAlert(title, message, DialogClickListener(activity, 1))
    }

    override fun openWebUrl(url: String?) {
    }

    override fun updateToken(url: String?) {
        val deepLinkInfo = DeepLinkInfo(url).apply {
            isLicenceCheck = true
        }
        activity.openDeepLink(deepLinkInfo, null)
    }

    /**
     * No paywall is offered here; the survey screen is simply closed.
     */
    override fun openPaywall() {
        activity.finish()
    }
}
