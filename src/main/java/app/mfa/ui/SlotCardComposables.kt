/*
 * Draws the parts of a slot card in Jetpack Compose, with colours taken from the current
 * ThemeManager theme. MFASlotCard wraps SessionCard in a rounded, bordered, clickable Surface and
 * passes its own parameters through under the names SessionCard expects. renderSlotLabels shows up
 * to two icon-and-text rows, and successBadge shows a small tinted label. None of these keep
 * state; they depend only on their arguments and the theme read while composing.
 */
package app.mfa.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.albelix.lambethcouncil.R
import androidx.compose.material3.Text as TextLabelContent
import app.theme.ThemeManager

/**
 * Colour defaults are read from ThemeManager each time the card composes without them. iconColor
 * is used both for the border and by SessionCard, containerColor reaches SessionCard as dotColor,
 * and count becomes leaderMaxLines.
 */
@Composable
fun MFASlotCard(
    content: MFASlotCardContent,
    onCardClick: () -> Unit,
    onBookClick: () -> Unit,
    iconResId: Int,
    locationMaxLines: Int,
    count: Int,
    modifier: Modifier = Modifier,
    trailingContent: (@Composable () -> Unit)? = null,
    iconColor: Color = Color(ThemeManager.getTheme().tintAndShade.shade04),
    dividerColor: Color = Color(ThemeManager.getTheme().tintAndShade.shade01),
    containerColor: Color = Color(ThemeManager.getTheme().tintAndShade.shade03),
    contentColor: Color = Color(ThemeManager.getTheme().primary.surface),
) {
    // One shape is shared by the border and the Surface so the outline follows the same 10 dp
    // rounded corners as the background.
    val shape = RoundedCornerShape(10.dp)
    // Padding comes before border and clickable in the chain, so the 6 dp vertical gap sits
    // outside both the outline and the tap area. A tap on the card therefore never lands in the
    // space between cards.
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 6.dp)
            .border(1.dp, iconColor, shape)
            .clickable(onClick = onCardClick),
        shape = shape,
        color = contentColor,
        shadowElevation = 0.dp
    ) {
        // SessionCard's result is invoked at once with the trailing empty call. onBookClick goes
        // to SessionCard while onCardClick is handled by the Surface above.
        SessionCard(
            session = content,
            onBookClick = onBookClick,
            iconColor = iconColor,
            dividerColor = dividerColor,
            dotColor = containerColor,
            extraContent = trailingContent,
            iconResId = iconResId,
            locationMaxLines = locationMaxLines,
            leaderMaxLines = count
        )()
    }
}

/**
 * Each row appears only when its text is non-null and not blank. With both missing, an empty
 * Column is still laid out with the caller's modifier.
 */
@Composable
fun renderSlotLabels(
    title: String?,
    subtitle: String?,
    iconResId: Int,
    secondaryIconResId: Int,
    iconColor: Color,
    modifier: Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // takeIf treats a blank string such as "  " the same as null, so no icon is drawn without
        // text.
        title?.takeIf { it.isNotBlank() }?.let { text ->
            Row(
                Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(iconResId),
                    contentDescription = null,
                    modifier = Modifier.size(12.dp),
                    tint = iconColor
                )
                Spacer(Modifier.width(6.dp))
                // weight(1f) gives the text the width left after the 12 dp icon and 6 dp spacer,
                // so long text wraps and ellipsises after three lines instead of pushing past the
                // row.
                Text(
                    text = text,
                    color = iconColor,
                    modifier = Modifier.weight(1f),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = FontFamily(Font(R.font.manrope_medium_file)),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3
                )
            }
        }

        subtitle?.takeIf { it.isNotBlank() }?.let { text ->
            Row(
                Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {

                // Unlike the title icon, this one is clipped to a circle.
                Icon(
                    painter = painterResource(secondaryIconResId),
                    contentDescription = null,
                    modifier = Modifier.size(12.dp).clip(CircleShape),
                    tint = iconColor
                )
                Spacer(Modifier.width(6.dp))
                Text(
                    text = text,
                    color = iconColor,
                    modifier = Modifier.weight(1f),
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium,
                    fontFamily = FontFamily(Font(R.font.manrope_medium_file)),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3
                )
            }
        }
    }
}

/**
 * A minimum width of 88 dp keeps short labels from producing a narrower badge. The text has no
 * padding of its own and uses the default text style.
 */
@Composable
fun successBadge(
    text: String
) {
    val theme = ThemeManager.getTheme()
    val backgroundColor = Color(theme.secondary.successTint02)
    val successColor = Color(theme.status.success.dark)
    Surface(
        modifier = Modifier.defaultMinSize(minWidth = 88.dp),
        shape = RoundedCornerShape(8.dp),
        color = backgroundColor,
        tonalElevation = 0.dp,
        shadowElevation = 0.dp
    ) {
        TextLabelContent(
            color = successColor,
            text = text,
        )

    }
}
