/*
 * Hosts the sessions screen: reads a Module from the launching intent, builds the view model from
 * it and renders SessionsNavGraph edge to edge. The module is unwrapped once by getModule() and
 * cached in currentModule, and both the view model factory and the composable rely on that cache.
 * An intent without the parcel therefore fails at a null assertion.
 */
package com.albelix.v2.sessions.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import androidx.core.view.WindowCompat
import androidx.navigation.compose.rememberNavController
import com.albelix.module.Module
import com.albelix.utils.BaseActivity
import com.albelix.v2.sessions.repository.SessionRepository
import com.albelix.v2.sessions.viewmodel.ClassSessionsViewModelFactory
import com.albelix.v2.sessions.viewmodel.SessionsViewModel
import com.albelix.v2.sessions.viewmodel.SessionsViewModelActions
import org.parceler.Parcels

class SessionsActivity : BaseActivity() {

    var currentModule: Module? = null

    /**
     * Built on first access; the factory receives the module's name, or an empty string when the
     * name is null, under the key moduleName.
     */
    private val viewModel: SessionsViewModelActions by viewModels<SessionsViewModel> {
        ClassSessionsViewModelFactory(SessionRepository(getModule()!!), mapOf("moduleName" to (getModule()!!.name ?: "")))
    }

    // Lazily unwraps the module passed in the launching intent.
    override fun getModule(): Module? {
        // Unwraps only while the cache is empty, so later calls return the same instance.
        if (currentModule == null) currentModule = Parcels.unwrap(intent.getParcelableExtra("Module_PARCEL_KEY")) as Module?
        return currentModule
    }

    companion object {
        const val K_MODULE_KEY = "kModuleKey"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Lets content draw behind the system bars and asks for dark bar icons suited to light
        // backgrounds.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        WindowCompat.getInsetsController(window, window.decorView).apply {
            isAppearanceLightStatusBars = true
            isAppearanceLightNavigationBars = true
        }

        setContent {
            SessionsContent(this)
        }
    }

    @Composable
    fun SessionsContent(activity: SessionsActivity) {
        val navController = rememberNavController()
        // Reading viewModel first runs its factory, which calls getModule() and fills
        // currentModule; the next line reads the field directly and depends on this order.
        val viewModel = activity.viewModel
        val module = activity.currentModule

        SessionsNavGraph(
            navController,
            viewModel,
            module!!
        )
    }
}
