/*
 * Draws the success card body as a centred column: a coloured circle holding a check icon, a title
 * from a string resource, then the caller's message, with fixed spacers between them. The data
 * class only holds colours and text. Its drawing function is a member extension on ColumnScope, so
 * a caller must have both a ColumnScope and an instance in scope, for example by wrapping the
 * instance in with inside a Material 3 Card, whose content lambda is a ColumnScope.
 */
package com.albelix.v2.nps

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.albelix.lambethcouncil.R

data class NpsSuccessCardContent(
    val circleColor: Color,
    val textColor: Color,
    val message: String,
    val iconTint: Color
) {
    /**
     * The ColumnScope receiver is not used inside; it only limits where this can be called. The
     * nested Column does the layout.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        // The 46dp horizontal padding is on each side, so the text wraps within the parent width
        // minus 92dp.
        Column(
            modifier = Modifier.padding(horizontal = 46.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Spacing above circle
            Spacer(modifier = Modifier.height(32.dp))

            // Success circle with checkmark icon
            Box(
                modifier = Modifier
                    .size(80.dp)
                    .clip(CircleShape)
                    .background(circleColor),
                contentAlignment = Alignment.Center
            ) {
                // With a null contentDescription, accessibility services treat the icon as
                // decorative. At 40dp inside the centred 80dp box, it leaves 20dp of circle on
                // each side.
                Icon(
                    imageVector = Icons.Default.Check,
                    contentDescription = null,
                    modifier = Modifier.size(40.dp),
                    tint = iconTint
                )
            }

            Spacer(modifier = Modifier.height(24.dp))

            // Success message
            androidx.compose.material3.Text(
                text = androidx.compose.ui.res.stringResource(R.string.nps_success_title),
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                style = TextStyle(
                    fontFamily = FontFamily(Font(R.font.manrope_medium_file)),
                    fontSize = 20.sp,
                    lineHeight = 24.sp
                ),
                color = textColor
            )

            Spacer(modifier = Modifier.height(16.dp))

            // Success description
            androidx.compose.material3.Text(
                text = message,
                textAlign = TextAlign.Center,
                style = TextStyle(
                    fontFamily = FontFamily(Font(R.font.manrope_medium_file)),
                    fontSize = 16.sp,
                    lineHeight = 22.sp
                ),
                color = textColor
            )

            // This bottom spacer gives 16dp under the message, matching the gap above it.
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}
