// Stand-in for the payment gateway's redirection service that the sessions screen asks before it
// shows a class's payment dialog. No file of the app holds it and no gateway is to be had here, so
// it asks none: it hands on to the payment dialog at once.
package com.albelix.v2.sessions.ui

import android.app.Activity

class GatewayRedirectionService private constructor() {
    fun getGatewayRedirectionURL(activity: Activity, onReady: () -> Unit) = activity.runOnUiThread(onReady)

    companion object {
        val instance = GatewayRedirectionService()
    }
}
