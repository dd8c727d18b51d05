/*
 * Opens the spot booking screen from a JSON string extra. The title comes from that JSON, and the
 * same raw string goes to the view model. The Compose screen is then shown with a back action that
 * closes the activity.
 */
package com.albelix.mfClass

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.google.gson.Gson
import com.albelix.lambethcouncil.R
import com.albelix.mfClass.spotbooking.SpotBookingViewModel
import com.albelix.mfClass.spotbooking.SpotData
import com.albelix.utils.BaseActivity

class SpotBookingActivity : BaseActivity() {

    companion object {
        const val EXTRA_SPOT_DATA = "spotData"
        const val EXTRA_SELECTED_SPOT = "selectedSpot"
    }

    private val viewModel: SpotBookingViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val spotDataJson = intent.getStringExtra(EXTRA_SPOT_DATA)
        // Falls back to the string resource when the extra is missing or blank, when parsing
        // throws, or when the parsed title is null.
        val title = spotDataJson
            ?.takeIf { it.isNotBlank() }
            ?.let {
                try {
                    Gson().fromJson(it, SpotData::class.java).title
                } catch (_: Exception) {
                    null
                }
            }
            ?: getString(R.string.mf_spot_book_title)

        // The raw string is passed on unchanged, even when it is null or blank, so the view model
        // does its own parsing.
        viewModel.setSpotDataFromJson(spotDataJson)

        setContent { SpotBookingScreenWithScaffold(viewModel, onBack = { finish() }, title = title) }
    }
}
