package com.albelix.utils

import com.albelix.home.MainActivity

/**
 * Work the main screen posts for later: kind 0 shows the screen again after a stale external
 * log-in was dropped, kind 1 lets a new NFC tag be handled once the last one has been dealt with.
 */
class DelayedActivityAction(private val activity: MainActivity, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> activity.showInitialFragment()
            else -> activity.nfcScanHandled = false
        }
    }
}
