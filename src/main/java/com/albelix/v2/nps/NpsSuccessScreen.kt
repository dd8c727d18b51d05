/*
 * Builds the NPS success screen. It reads the current theme, turns its entries into Compose
 * colours, and puts NpsSuccessContent inside a Scaffold with a back-style top bar that calls
 * onDone.
 */
package com.albelix.v2.nps

import app.theme.ThemeManager
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.albelix.lambethcouncil.R
import com.albelix.v2.login.emailVerification.BackTopBarContent
import androidx.compose.ui.res.stringResource
import themecolors.bodyTextColor
import themecolors.cardBackgroundColor
import themetext.titleTextColor

/**
 * The default message is read with stringResource in the composable context, so it follows the
 * current locale and configuration.
 */
@Composable
fun NpsSuccessScreen(
    onDone: () -> Unit,
    modifier: Modifier = Modifier,
    message: String = stringResource(R.string.nps_success_message)
) {
    val theme = ThemeManager.getTheme()
    val title = theme.titleTextColor()
    val background = theme.cardBackgroundColor()
    // tint is used both for the top bar and as the content background, so the two areas share one
    // colour.
    val tint = Color(theme.tintAndShade.tint01)
    val border = Color(theme.tintAndShade.shade02)
    val messageColor = theme.bodyTextColor()
    // The circle uses the pale success tint and the check icon uses the full success colour, which
    // keeps the icon visible against the circle.
    val circle = Color(theme.secondary.successTint01)
    val success = Color(theme.secondary.success)

    // The Scaffold's content padding is passed straight to invoke, which applies it inside the
    // background.
    Scaffold(
        topBar = {
            BackTopBarContent(
                color = tint,
                onDone = onDone
            )
        }
    ) { padding ->
        NpsSuccessContent(
            modifier = modifier,
            backgroundColor = tint,
            cardColor = background,
            borderColor = border,
            titleColor = title,
            messageColor = messageColor,
            circleColor = circle,
            message = message,
            iconTint = success
        ).invoke(padding)
    }
}
