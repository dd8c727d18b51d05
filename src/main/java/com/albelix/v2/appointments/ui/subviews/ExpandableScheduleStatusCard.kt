/*
 * Renders an appointment status as a tappable header card that slides a second card out from
 * beneath it. The second card holds the status message. The header's labels are drawn by
 * StatusLabelContent, which receives the theme colors and the data passed in. The open or closed
 * state lives only inside the composable and is seeded from the expanded argument. A small helper
 * also draws a round status dot on a Canvas.
 */
package com.albelix.v2.appointments.ui.subviews

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import com.albelix.lambethcouncil.R
import booking.ScheduleStatus
import app.theme.ThemeManager
import sessions.badges.StatusLabelResolver
import app.mfa.navigation.primaryColor

/**
 * Colors are read from the current ThemeManager theme on every recomposition. The header and the
 * detail card share the same tint background, so they read as one shape. The header border uses
 * the shade at 30% alpha, while the detail card's border uses it at full strength.
 */
@Composable
fun ExpandableScheduleStatusCard(
    formattedTimeRange: String,
    title: String?,
    dateLine: String,
    subtitle: String? = null,
    statusMessage: String,
    modifier: Modifier = Modifier,
    actionLabel: String? = null,
    detail: String? = null,
    expanded: Boolean = false,
    bookingStatus: ScheduleStatus,
    changedFlags: String? = null
) {
    val theme = ThemeManager.getTheme()

    val buttonColor        = Color(theme.tintAndShade.tint01)
    val textColor          = primaryColor(theme)
    val buttonTextColor    = colors.textColor(theme)

    // remember has no key, so expanded only sets the first state. Later changes to that argument
    // from the caller are not applied, and from then on only taps on the header flip the value.
    val isExpanded = remember { mutableStateOf(expanded) }
    // A stable interaction source together with indication = null below means taps toggle the card
    // without showing a ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // One resolver instance is kept across recompositions and handed down to the label content.
    val resolver = remember { StatusLabelResolver() }

    // Column is used to stack children vertically
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top // No vertical spacing between cards
    ) {
        // Main clickable Card that acts as the toggle header
        Card(
            modifier = Modifier
                .zIndex(1f) // Keeps the header above the sliding detail card
                .fillMaxWidth(1f) // Card takes full width
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = { isExpanded.value = !isExpanded.value }
                ),
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(
                containerColor = buttonColor, // Dynamic status color background
            ),
            elevation = CardDefaults.cardElevation(6.dp),
            border = BorderStroke(
                width = 1.dp,
                color = Color(theme.tintAndShade.shade03).copy(alpha = 0.3f)
            )
        ) {
            // StatusLabelContent lays out the header labels. The main text color comes from
            // primaryColor, and the secondary color is the same one used for the status message
            // below.
            StatusLabelContent(
                dateLine = dateLine,
                subtitle = subtitle,
                theme = theme,
                actionLabel = actionLabel,
                bookingStatus = bookingStatus,
                changedFlags = changedFlags,
                resolver = resolver,
                formattedTimeRange = formattedTimeRange,
                textColor = textColor,
                title = title,
                secondaryTextColor = buttonTextColor,
            )
        }

        // Animated visibility block to show/hide the corresponding description text
        if (statusMessage.isNotBlank()) {
            // When statusMessage is blank, nothing is composed here, so a tap still flips
            // isExpanded but nothing visible changes. Otherwise the card grows downward on open
            // and shrinks upward on close.
            AnimatedVisibility(
                visible = isExpanded.value,
                enter = expandVertically(),
                exit = shrinkVertically()
            ) {
                // The -10dp offset pulls this card up under the header's rounded bottom edge, and
                // the header's zIndex(1f) keeps the header drawn on top so these square top
                // corners stay hidden. Offset does not change the measured size, so the Column
                // still reserves the card's full height, leaving a 10dp gap below it.
                Card(
                    modifier = Modifier.offset(y = (-10).dp),
                    shape = RoundedCornerShape(
                        topStart = 0.dp,
                        topEnd = 0.dp,
                        bottomEnd = 12.dp,
                        bottomStart = 12.dp
                    ),
                    colors = CardDefaults.cardColors(containerColor = buttonColor),
                    border = BorderStroke(1.dp, Color(theme.tintAndShade.shade03))
                ) {
                    Text(
                        text = statusMessage,
                        fontSize = 14.sp,
                        color = buttonTextColor,
                        fontFamily = FontFamily(Font(R.font.manrope_medium_file)),
                        modifier = Modifier
                            .padding(24.dp)
                            .fillMaxWidth()
                    )
                }
            }
        }
    }
}

/**
 * Draws a filled circular dot using Compose Canvas.
 *
 * @param color Fill color for the dot
 */
@Composable
fun drawStatusDot(color: Color) {
    // The 4dp box sets the canvas size, so the dot is 4dp across.
    Box(
        modifier = Modifier.size(4.dp).shadow(0.dp)
    ) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            // The radius is half the smaller side and the center is the box midpoint. In the 4dp
            // box the circle therefore has a 2dp radius and fills the box edge to edge. In a
            // non-square box it would fit the shorter side.
            drawCircle(
                color = color,
                radius = size.minDimension / 2,
                center = Offset(size.width / 2, size.height / 2)
            )
        }
    }
}
