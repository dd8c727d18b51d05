package com.albelix.v2.appointments.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.graphics.Color
import app.theme.ThemeManager
import colors.AccentColors
import com.albelix.mfClass.spotbooking.TopBarWithBack
import com.albelix.v2.appointments.viewmodel.AppointmentTypesViewModel
import model.AppointmentType
import app.theme.ThemePalette

/**
 * The screen background and the list background both come from ThemePalette.backgroundColor, while
 * tint and shade come from the theme's tintAndShade.
 */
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
    // Collecting as state makes the scaffold content recompose whenever the view model's apiState
    // changes.
    val apiState = viewModel.apiState.collectAsState()
    val backgroundColor = ThemePalette.backgroundColor(theme)
    val shadeColor = Color(theme.tintAndShade.shade)
    val accentColor = AccentColors.accentColor(theme)
    val listBackgroundColor = ThemePalette.backgroundColor(theme)
    val tintColor = Color(theme.tintAndShade.tint)

    // The top bar and content lambdas are remembered composable lambdas, so they are not rebuilt
    // on every recomposition. The content receives the scaffold's PaddingValues, along with the
    // colours, theme and apiState computed above.
    Scaffold(
        topBar = rememberComposableLambda(
            -1046219521,
            true,
            TopBarWithBack(screenTitle, onBackClick, 1, 0.toByte())
        ) as @Composable () -> Unit,
        containerColor = backgroundColor,
        content = rememberComposableLambda(
            -46013750,
            true,
            AppointmentTypesScaffoldContent(
                backgroundColor,
                shadeColor,
                onItemClick,
                listBackgroundColor,
                tintColor,
                accentColor,
                viewModel,
                theme,
                apiState,
                0
            )
        ) as @Composable (PaddingValues) -> Unit
    )
}
