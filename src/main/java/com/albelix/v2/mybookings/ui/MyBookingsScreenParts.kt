/*
 * Defines the my-bookings screen's header on top of the shared MFANavigationBar.
 */
package com.albelix.v2.mybookings.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.colors.navigationBarColor
import app.mfa.navigation.MFANavigationBar
import app.theme.ThemePalette
import com.albelix.lambethcouncil.R

/** The bookings screen's top bar: its title and the back button. */
@Composable
fun ScreenHeader(colors: ThemePalette, onBackClick: () -> Unit) {
    // The back button always shows, and the bar's colour comes from the palette through
    // navigationBarColor.
    MFANavigationBar(
        title = stringResource(R.string.v2_my_bookings_title),
        onBack = onBackClick,
        showBack = true,
        containerColor = navigationBarColor(colors),
    )
}
