package com.albelix.mfaui.snackbar_toast

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import com.albelix.lambethcouncil.R
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import app.theme.TypefaceProvider

/**
 * Snackbar host that renders each snackbar as an [MFASnackbarToast].
 *
 * @param dismissContentDescription Content description passed on to each toast.
 * @param autoDismiss When true and [autoDismissAfterMillis] is positive, each snackbar is dismissed
 * automatically after that many milliseconds. The toast's dismiss action is shown only when false (default).
 * @param autoDismissAfterMillis Duration in milliseconds before auto-dismissing (default 2000).
 */
@Composable
fun MFASnackbarHost(
    hostState: SnackbarHostState,
    iconRes: Int,
    color: Color,
    containerColor: Color = Color(0xFF000000),
    contentColor: Color,
    modifier: Modifier = Modifier,
    padding: Int = 24,
    maxLines: Int = 16,
    iconSize: Int = 12,
    paddingDp: Int = 16,
    dismissContentDescription: String,
    autoDismiss: Boolean = false,
    autoDismissAfterMillis: Long = 2000,
) {
    // Every toast in this host uses the same typeface, read once per composition.
    val typography1 = TypefaceProvider.toastRegular

    SnackbarHost(
        hostState = hostState,
        modifier  = modifier.padding(padding.dp)
    ) { snackbarData ->
        if (autoDismiss && autoDismissAfterMillis > 0) {
            // Keyed on snackbarData so each new snackbar gets its own timer, and the old timer is
            // cancelled when that snackbar leaves.
            LaunchedEffect(snackbarData) {
                // If the snackbar is dismissed or replaced before the delay ends, the effect is
                // cancelled and the dismiss call below never runs.
                delay(autoDismissAfterMillis)
                snackbarData.dismiss()
            }
        }
        // The dismiss action is hidden when autoDismiss is true, even if autoDismissAfterMillis is
        // zero or negative and no timer runs. In that case the snackbar depends on its own
        // duration to go away.
        MFASnackbarToast(
            snackbarData              = snackbarData,
            iconRes                   = iconRes,
            backgroundColor           = containerColor,
            contentColor              = contentColor,
            textStyle                 = typography1,
            horizontalPadding         = maxLines.dp,
            verticalPadding           = iconSize.dp,
            cornerRadius              = paddingDp.dp,
            dismissContentDescription = dismissContentDescription,
            showDismissAction         = !autoDismiss
        )
    }
}

/** The toast's message style: Manrope medium, 14 sp. */
private val TypefaceProvider.toastRegular: TextStyle
    get() = TextStyle(
        fontFamily = FontFamily(Font(R.font.manrope_medium_file)),
        fontSize = 14.sp,
        lineHeight = 20.sp
    )
