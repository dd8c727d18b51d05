/*
 * Hosts the NPS survey behind a licence check. onCreate unwraps an NPSModule from the intent,
 * keeps its trimmed survey id, and either marks a configuration error or starts the
 * "unified.login" flow with a LicenceCallback that drives progress, alerts, deep links and
 * finishing back on this activity. The Compose tree reads contentState, so any assignment to its
 * value swaps between the spinner, the error screen and the survey. Within the survey, a
 * remembered flag replaces the form with a success screen once NPSScreen reports success.
 */
package com.albelix.v2.nps

import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.material3.CircularProgressIndicator
import androidx.core.view.WindowCompat
import com.albelix.module.NPSModule
import com.albelix.utils.BaseActivity
import com.albelix.utils.LoginFlowController
import org.parceler.Parcels
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

class NPSActivity : BaseActivity() {

    enum class ContentState { CheckingLicense, ShowNPS, ConfigurationError }

    internal var contentState = mutableStateOf(ContentState.CheckingLicense)

    internal var npsSurveyId: String = ""

    /** Member ID passed to the NPS screen. */
    internal var npsMemberId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A module whose surveyId is null or only whitespace, or a null module from this cast, all
        // leave npsSurveyId empty.
        val npsModule = Parcels.unwrap<NPSModule>(
            intent.getParcelableExtra<Parcelable>("Module_PARCEL_KEY")
        ) as NPSModule?
        npsSurveyId = npsModule?.surveyId?.trim() ?: ""
        // An empty id is treated as a setup fault, so the error screen is shown instead of the
        // spinner.
        if (npsSurveyId.isEmpty()) {
            contentState.value = ContentState.ConfigurationError
        }
        // The window is drawn edge to edge, and light system bar appearance means dark bar icons
        // over the screen's light content.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        WindowCompat.getInsetsController(
            window,
            window.decorView
        ).apply {
            isAppearanceLightStatusBars = true
            isAppearanceLightNavigationBars = true
        }
        // The licence flow only runs when a survey id exists, so no login is attempted for a
        // screen that cannot show a survey.
        if (contentState.value != ContentState.ConfigurationError) {
            LoginFlowController.getInstance().start(this, "unified.login", null, null, LicenceCallback(this))
        }
        setContent {
            renderContent(this, npsModule)
        }
    }

    /**
     * Re-triggers the licence check flow for the NPS screen.
     */
    internal fun retryLicenceCheck() {
        // With no id there is nothing to re-check, so the activity is recreated and onCreate reads
        // the intent extra again.
        if (npsSurveyId.isEmpty()) {
            recreate()
            return
        }
        // Going back to CheckingLicense shows the spinner while the new LicenceCallback waits for
        // the flow to answer.
        contentState.value = ContentState.CheckingLicense
        LoginFlowController.getInstance()
            .start(this, "unified.login", null, null, LicenceCallback(this))
    }

    /** A plain alert with one OK button that hands the click to listener. */
    internal fun showAlert(title: String?, message: String?, listener: DialogInterface.OnClickListener) {
        // The dialog cannot be dismissed by back or outside taps, so OK is the only way out and
        // the listener always runs.
        AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok, listener)
            .show()
    }

    /**
     * Renders the current content state as a Compose UI hierarchy.
     */
    @Composable
    private fun renderContent(
        activity: NPSActivity,
        npsModule: NPSModule?
    ) {
        // Reading contentState.value here subscribes this composition, so assigning a new state
        // from onCreate, retry or elsewhere recomposes the right screen.
        when (activity.contentState.value) {
            ContentState.CheckingLicense -> {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator()
                }
            }
            ContentState.ConfigurationError -> {
                NpsConfigurationErrorScreen(
                    onBack = { activity.finish() },
                    onRetry = { activity.retryLicenceCheck() }
                )
            }
            ContentState.ShowNPS -> {
                // The flag lives only while this branch is composed, so leaving ShowNPS and coming
                // back starts again at false with the form.
                val showSuccessScreen = remember { mutableStateOf(false) }
                if (showSuccessScreen.value) {
                    NpsSuccessScreen(
                        onDone = { activity.finish() }
                    )
                } else {
                    NPSScreen(
                        onDismiss = { activity.finish() },
                        onSuccess = { showSuccessScreen.value = true },
                        memberId = activity.npsMemberId,
                        surveyId = activity.npsSurveyId,
                        npsModule = npsModule
                    )
                }
            }
        }
    }
}
