/*
 * Renders the appointment types screen as a Scaffold. Its top bar has a back button and an
 * optional title, and its content is built from the view model's API state and the current theme's
 * colours.
 */
package com.albelix.v2.appointments.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import app.theme.ThemeManager
import colors.ThemeColorUtils
import com.albelix.mfClass.spotbooking.TopBarWithBack
import com.albelix.v2.appointments.viewmodel.AppointmentTypesViewModel
import model.AppointmentType
import app.theme.ThemePalette

@Composable
fun AppointmentTypesScreen(
    viewModel: AppointmentTypesViewModel,
    onBackClick: () -> Unit,
    onItemClick: (AppointmentType) -> Unit = {},
    title: String? = null
) {
    val theme = ThemeManager.getTheme()
    // A blank title falls back to the top bar's default
    val screenTitle = if (title != null && !title.isBlank()) title else null
    // The State object is passed on rather than its value, so the remembered content can read each
    // new API result without being rebuilt.
    val apiState = viewModel.apiState.collectAsState()
    val backgroundColor = Color(theme.tintAndShade.backgroundColor())
    val shadeColor = Color(theme.tintAndShade.shade01)
    val accentColor = ThemeColorUtils.accentColor(theme)
    val listBackgroundColor = Color(theme.tintAndShade.backgroundColor())
    val tintColor = Color(theme.tintAndShade.tint01)

    // Remembered so the top bar is rebuilt only when the title or the back callback changes.
    val topBar = remember(screenTitle, onBackClick) { TopBarWithBack(screenTitle, onBackClick, 1, 0.toByte()) }
    // The click callback casts each item to AppointmentType, so this content must only hand back
    // that type. Kind 0 is passed as the last argument.
    val content = remember(theme, apiState, viewModel, onItemClick) {
        AppointmentsContent(
            backgroundColor,
            shadeColor,
            { item: Any -> onItemClick(item as AppointmentType) },
            listBackgroundColor,
            tintColor,
            accentColor,
            viewModel,
            theme,
            apiState,
            0
        )
    }
    Scaffold(
        topBar = { topBar() },
        containerColor = backgroundColor,
        content = { padding -> content(padding) }
    )
}
