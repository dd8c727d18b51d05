/*
 * Hosts the trial offers Compose screen drawn edge to edge, and supplies its module from the
 * launching intent. getModule unwraps the module on its first call and caches it. onCreate sets
 * the event type before the base class runs, then picks status and navigation bar icon contrast
 * from the session theme.
 */
package com.albelix.v2.trialoffers

import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.albelix.module.Module
import com.albelix.utils.ActivityEventType
import com.albelix.utils.BaseActivity
import org.parceler.Parcels
import app.session.AppSession

class TrialOffersActivity : BaseActivity() {

    //region -------------------| Module |-------------------

    private lateinit var module: Module

    override fun getModule(): Module? {
        // A missing extra, or one that unwraps to null, returns null without caching, so the next
        // call tries again.
        if (!::module.isInitialized) {
            val parcelModule = Parcels.unwrap<Module>(
                intent.getParcelableExtra<Parcelable>("Module_PARCEL_KEY")
            ) ?: return null
            module = parcelModule
        }
        return module
    }

    //endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate, so the value is already set while the base class's
        // onCreate runs.
        eventType = ActivityEventType.MODULE_OPEN
        super.onCreate(savedInstanceState)

        WindowCompat.setDecorFitsSystemWindows(window, false)
        // A light theme sets light-appearance bars, which draw dark icons over the content.
        val darkIcons = !AppSession.getInstance().isDarkTheme()
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        controller.isAppearanceLightStatusBars = darkIcons
        controller.isAppearanceLightNavigationBars = darkIcons

        setContent { TrialOffersContent(this@TrialOffersActivity) }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
