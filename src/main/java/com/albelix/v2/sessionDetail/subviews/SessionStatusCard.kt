/*
 * Shows a bordered card with one sentence about a session's status. A when on session.status maps
 * five known status types to fixed English sentences; any other status falls back to
 * session.message, or to an empty string when that is null.
 */
package com.albelix.v2.sessionDetail.subviews

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.shape.RoundedCornerShape
import app.theme.ThemePalette
import colors.PaletteColors
import com.albelix.lambethcouncil.R
import com.albelix.v2.sessions.model.SessionListItemPresentable
import sessions.badges.AvailableStatus
import sessions.badges.BookedStatus
import sessions.badges.FullStatus
import sessions.badges.InCartStatus
import sessions.badges.OnAlertListStatus

class SessionStatusCard(
    private val session : SessionListItemPresentable,
    private val palette : ThemePalette
) {
    /**
     * Declared on AnimatedVisibilityScope, so it must be called from AnimatedVisibility content
     * even though the body never uses the receiver.
     */
    @Composable
    fun AnimatedVisibilityScope.Content() {
        // The negative y offset of 10dp shifts the card upward from where layout places it,
        // overlapping whatever sits just above.
        Card(
            modifier = Modifier
                .offset(y = (-10).dp),
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(
                containerColor = PaletteColors.cardBackgroundColor(palette)
            ),
            border = BorderStroke(1.dp, Color(palette.tintAndShade.outline()))
        ) {
            // Cases are type checks tried in order and the first match wins, so a status fitting
            // none of the five reaches else.
            val text = when (val iOSStatus = session.status) {
                is AvailableStatus-> {
                    "This session is bookable, book your space now!"
                }

                is BookedStatus -> {
                    "You have already booked this session."
                }

                is FullStatus -> {
                    "This session is full."
                }

                is OnAlertListStatus -> {
                    "You are on the alert list."
                }

                is InCartStatus -> {
                    "This session is in your basket."
                }

                else -> {
                    // A null message yields an empty string, so the card and its 24dp padding
                    // still render with no visible text.
                    session.message?:""
                }
            }
            Text(
                text = text,
                modifier = Modifier
                    .padding(24.dp)
                    .fillMaxWidth(),
                color = PaletteColors.secondaryTextColor(palette),
                fontSize = 14.sp,
                fontFamily = FontFamily(
                    Font(R.font.manrope_medium_file)
                ),
            )
        }
    }

}
