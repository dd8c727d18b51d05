package com.albelix.mfClass

import android.app.Activity
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import com.albelix.mfClass.spotbooking.SpotBookingScreen
import com.albelix.mfClass.spotbooking.SpotBookingViewModel

/**
 * The spot booking screen of SpotBookingActivity: the spot grid under a top bar. A button of the
 * spot data hands the chosen spot back to the screen that opened it (RESULT_OK with the spot's
 * JSON under EXTRA_SELECTED_SPOT); Back leaves without a spot.
 */
@Composable
fun SpotBookingScreenWithScaffold(viewModel: SpotBookingViewModel, onBack: () -> Unit, title: String) {
    val activity = LocalContext.current as Activity
    SpotBookingScreen(
        title = title,
        onBack = onBack,
        onConfirm = { booked, spotJson ->
            if (booked) {
                activity.setResult(Activity.RESULT_OK, Intent().putExtra(SpotBookingActivity.EXTRA_SELECTED_SPOT, spotJson))
            }
            activity.finish()
        },
        viewModel = viewModel
    )
}
