/*
 * Draws a full-width snackbar with a rounded background, a leading icon, the message from the
 * snackbar data's visuals and an optional close button that dismisses it. Colors, text style,
 * paddings and corner radius all come from the caller, so the composable keeps no state of its
 * own.
 */
package com.albelix.mfaui.snackbar_toast

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun MFASnackbarToast(
    snackbarData: SnackbarData,
    @DrawableRes iconRes: Int,
    backgroundColor: Color,
    contentColor: Color,
    textStyle: TextStyle,
    horizontalPadding: Dp,
    verticalPadding: Dp,
    cornerRadius: Dp,
    dismissContentDescription: String,
    showDismissAction: Boolean = true
) {
    // Background comes before padding, so the color fills the whole rounded shape and the padding
    // only insets the content inside it.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = backgroundColor,
                shape = RoundedCornerShape(cornerRadius)
            )
            .padding(horizontal = horizontalPadding, vertical = verticalPadding),
        contentAlignment = Alignment.TopStart
    ) {
        // With the close button shown, SpaceBetween pushes it to the trailing edge; without it,
        // the content simply starts at the leading edge.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = if (showDismissAction) Arrangement.SpaceBetween
            else Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weight gives the icon and message all the width left after the 24 dp close
            // button, so a long message wraps instead of pushing the button out of view.
            Row(
                modifier = Modifier.weight(1f),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The unspecified tint keeps the drawable's own colors, and the null description
                // marks the icon as decorative so accessibility services read only the message.
                Icon(
                    painter = painterResource(id = iconRes),
                    contentDescription = null,
                    tint = Color.Unspecified
                )

                Spacer(modifier = Modifier.width(12.dp))

                Text(
                    text = snackbarData.visuals.message,
                    color = contentColor,
                    style = textStyle
                )
            }

            if (showDismissAction) {
                // A click calls dismiss on the snackbar data, which ends the snackbar currently
                // shown.
                IconButton(
                    onClick = { snackbarData.dismiss() },
                    modifier = Modifier.size(24.dp)
                ) {
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = dismissContentDescription,
                        tint = contentColor
                    )
                }
            }
        }
    }
}
