/*
 * Shows OccupancyTrendScreen for a module passed as a Parceler-wrapped intent extra, and closes at
 * once when that extra unwraps to null. The lazily built view model receives the module in a map
 * under kModuleKey, and building that map also caches the module for getModule.
 */
package com.albelix.v2.occupancyTrend

import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.albelix.module.Module
import com.albelix.utils.BaseActivity
import com.albelix.v2.occupancyTrend.ui.OccupancyTrendScreen
import com.albelix.v2.occupancyTrend.viewmodel.OccupancyTrendVMFactory
import com.albelix.v2.occupancyTrend.viewmodel.OccupancyTrendViewModel
import org.parceler.Parcels
import app.theme.ThemeManager

class OccupancyTrendActivity : BaseActivity() {

    /**
     * This is first read inside setContent, so the factory only runs after onCreate's null check
     * has passed.
     */
    private val viewModel: OccupancyTrendViewModel by viewModels { OccupancyTrendVMFactory(createViewModelState(this)) }
    private var module: Module? = null

    override fun getModule(): Module? {
        if (module == null) {
            // The module is unwrapped once and then cached; a missing extra leaves null, so the
            // next call unwraps again.
            module = Parcels.unwrap(intent.getParcelableExtra<Parcelable>("Module_PARCEL_KEY")) as Module?
        }
        return module
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Parcels.unwrap<Any?>(intent.getParcelableExtra<Parcelable>("Module_PARCEL_KEY")) == null) {
            finish()
            return
        }

        WindowCompat.setDecorFitsSystemWindows(window, false)
        val insetsController = WindowInsetsControllerCompat(window, window.decorView)
        // Bar icons are dark when dark mode is off and light otherwise.
        val lightBars = !ThemeManager.darkModeEnabled
        insetsController.apply {
            isAppearanceLightStatusBars = lightBars
            isAppearanceLightNavigationBars = lightBars
        }

        setContent {
            OccupancyTrendScreen(viewModel) { finish() }
        }
    }

    companion object {
        private fun createViewModelState(activity: OccupancyTrendActivity): Map<String, Any?> {
            val module = (Parcels.unwrap(activity.intent.getParcelableExtra<Parcelable>("Module_PARCEL_KEY")) as Module?)
                .also { activity.module = it }
            return mapOf("kModuleKey" to module)
        }
    }
}
