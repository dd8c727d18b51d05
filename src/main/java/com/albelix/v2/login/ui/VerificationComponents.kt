/*
 * Supplies the Compose pieces of an email code verification screen: a back-arrow top bar, title,
 * subtitle, label and error text, a full-width primary button, the email notice with its
 * change-email link, and a resend control. EmailInfoSection, ResendCodeButton and
 * VerificationPrimaryButton read their colors from ThemeManager.getTheme() on each composition;
 * the other functions take a Color from the caller. Optional text overrides arrive through
 * VerificationStrings or a nullable String and fall back to string resources when null. The
 * functions share no state, since callers own loading, countdown and click handling.
 */
@file:JvmName("VerificationComponents")

package com.albelix.v2.login.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.theme.AppFonts
import app.theme.ThemeManager
import app.util.StringUtils

import com.albelix.lambethcouncil.R
import com.albelix.v2.login.model.VerificationStrings

/**
 * Shows a centered notice naming the address the code went to, then a tappable link that reports a
 * wrong address through onWrongEmailClick.
 */
@Composable
fun EmailInfoSection(
    email: String,
    onWrongEmailClick: () -> Unit,
    strings: VerificationStrings? = null
) {
    val theme = ThemeManager.getTheme()
    val primary = Color(theme.primary.color)
    val darkText = Color(theme.tintAndShade.shade04)

    // The safe call yields null both when strings is null and when this field is null, and either
    // case picks the resource template below.
    val validationTextTemplate = strings?.otpValidationTextBelowHeading

    // The template carries a ##email## placeholder for the entered address
    val emailInfoText = if (validationTextTemplate != null) {
        validationTextTemplate.replace("##email##", email)
    } else {
        // The bundled resource goes through the same substitution, so both sources must use the
        // identical ##email## token.
        val template = stringResource(R.string.otp_validation_text)
        template.replace("##email##", email)
    }

    // A missing override falls back to the resource text, just as the notice does above.
    val wrongEmailText = strings?.wrongEmailButtonText
        ?: stringResource(R.string.wrong_email_button_text)
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        Text(
            text = emailInfoText,
            style = TextStyle(
                fontFamily = AppFonts.manropeMedium,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 20.sp
            ),
            color = darkText,
            textAlign = TextAlign.Center
        )
        Spacer(modifier = Modifier.width(4.dp))
        // The clickable modifier has no enabled flag, so the link stays tappable at all times.
        Text(
            text = wrongEmailText,
            modifier = Modifier.clickable { onWrongEmailClick() },
            style = TextStyle(
                fontFamily = AppFonts.manropeMedium,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 20.sp
            ),
            color = primary
        )
    }
}

/**
 * A resend row of icon plus label that is disabled while loading is true. The countdown number
 * appears only in that state and is ignored otherwise.
 */
@Composable
fun ResendCodeButton(
    loading: Boolean,
    countdown: Int,
    onClick: () -> Unit,
    resendButtonText: String? = null
) {
    val theme = ThemeManager.getTheme()
    val primary = Color(theme.primary.color)
    val darkText = Color(theme.tintAndShade.shade03)

    val buttonLabel = resendButtonText ?: stringResource(R.string.resend_email_button_text)
    // remember keeps one interaction source across recompositions, and indication = null below
    // means taps draw no ripple.
    val interactionSource = remember { MutableInteractionSource() }

    val isButtonEnabled = !loading

    // Besides enabled = false, the lambda checks loading again, so onClick runs only when loading
    // is false.
    Row(
        modifier = Modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            enabled = isButtonEnabled,
            onClick = { if (!loading) onClick() }
        ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon and the text use the same tint rule: primary when enabled, shade03 when
        // disabled.
        Icon(
            painter = painterResource(id = R.drawable.ic_v2_refresh),
            contentDescription = null,
            tint = if (isButtonEnabled) primary else darkText
        )

        Spacer(modifier = Modifier.width(8.dp))

        // While disabled, the label shows the remaining countdown
        val labelText = if (!isButtonEnabled) "$buttonLabel in $countdown sec" else buttonLabel

        // For example, label "Resend" with countdown 30 while loading reads "Resend in 30 sec".
        Text(
            text = labelText,
            style = TextStyle(
                fontFamily = AppFonts.manropeMedium,
                fontSize = 14.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 20.sp
            ),
            color = if (isButtonEnabled) primary else darkText
        )
    }
}

/**
 * Error line in 12sp type. The 4dp top padding is appended after the caller's modifier, so it sits
 * inside any size or padding the caller set.
 */
@Composable
@JvmName("VerificationErrorText_3IgeMak")
fun VerificationErrorText(text: String, color: Color, modifier: Modifier = Modifier) {
    Text(
        text = text,
        style = TextStyle(
            fontFamily = AppFonts.manropeMedium,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 16.sp
        ),
        color = color,
        modifier = modifier.padding(top = 4.dp)
    )
}

/**
 * Same 12sp medium type as the error text, but with an 18sp line height and no added padding.
 */
@Composable
@JvmName("VerificationLabel_3IgeMak")
fun VerificationLabel(text: String, color: Color, modifier: Modifier = Modifier) {
    Text(
        text = text,
        style = TextStyle(
            fontFamily = AppFonts.manropeMedium,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 18.sp
        ),
        color = color,
        modifier = modifier
    )
}

/**
 * Full-width button with a fixed 46dp height. The caller's modifier comes first in the chain, and
 * the width and height are applied after it.
 */
@Composable
fun VerificationPrimaryButton(
    text: String,
    onClick: () -> Unit,
    isEnabled: Boolean = true,
    modifier: Modifier = Modifier
) {
    val theme = ThemeManager.getTheme()
    val primary = Color(theme.primary.color)
    // StringUtils.buttonContentColor derives the text color from the theme, and the primary color
    // fills the button.
    val contentColor = StringUtils.buttonContentColor(theme)

    Button(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .height(46.dp),
        enabled = isEnabled,
        shape = RoundedCornerShape(8.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = primary,
            contentColor = contentColor,
            disabledContainerColor = primary.copy(alpha = 0.5f),
            disabledContentColor = contentColor.copy(alpha = 0.5f)
        )
    ) {
        Text(text = text)
    }
}

/**
 * Centered subtitle with the same 14sp medium style as the email notice.
 */
@Composable
@JvmName("VerificationSubtitle_3IgeMak")
fun VerificationSubtitle(text: String, color: Color, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        textAlign = TextAlign.Center,
        style = TextStyle(
            fontFamily = AppFonts.manropeMedium,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            lineHeight = 20.sp
        )
    )
}

/**
 * Centered heading that pairs the bold font family with ExtraBold weight at 24sp.
 */
@Composable
@JvmName("VerificationTitle_3IgeMak")
fun VerificationTitle(text: String, color: Color, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        textAlign = TextAlign.Center,
        style = TextStyle(
            fontFamily = AppFonts.manropeBold,
            fontSize = 24.sp,
            fontWeight = FontWeight.ExtraBold,
            lineHeight = 32.sp
        )
    )
}

/**
 * The opt-in is needed because CenterAlignedTopAppBar is marked experimental. The empty title
 * leaves only the back arrow, which calls onBackClick, and only the container color is overridden.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
@JvmName("VerificationTopAppBar_Iv8Zu3U")
fun VerificationTopAppBar(containerColor: Color, onBackClick: () -> Unit) {
    CenterAlignedTopAppBar(
        title = {},
        navigationIcon = {
            IconButton(onClick = onBackClick) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = null
                )
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = containerColor)
    )
}
