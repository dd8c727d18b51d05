/*
 * Draws a full-width, rounded, bordered card with one line of title text that runs a callback,
 * with a bounded ripple, when tapped. Each color defaults to the current ThemeManager theme but
 * can be overridden, and the caller's modifier is applied before the card's own sizing, border and
 * padding.
 */
package app.mfa.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ThemeManager
import com.albelix.lambethcouncil.R

/**
 * Default colors are read from the theme at each call that leaves them out.
 */
@Composable
@JvmName("MFAListCard_oYZfOzg")
fun MFAListCard(
    title: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color(ThemeManager.getTheme().primary.surface),
    borderColor: Color = Color(ThemeManager.getTheme().tintAndShade.shade01),
    titleColor: Color = Color(ThemeManager.getTheme().primary.onSurface)
) {
    // The border and the clip share this shape, so the outline and the clipped corners match at 12
    // dp.
    val shape = RoundedCornerShape(12.dp)
    // Remembered so the same interaction source survives recomposition while a press is in
    // progress.
    val interactionSource = remember { MutableInteractionSource() }

    // Clip comes before background and clickable, so the fill and ripple stay inside the corners;
    // padding comes last, so it insets only the text and the whole card stays clickable.
    Box(
        modifier = modifier
            .fillMaxWidth(fraction = 1f)
            .border(width = 1.dp, color = borderColor, shape = shape)
            .clip(shape)
            .background(color = backgroundColor)
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(bounded = true, radius = Dp.Unspecified),
                onClick = onClick
            )
            .padding(horizontal = 20.dp, vertical = 18.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = title,
            style = TextStyle(
                fontFamily = FontFamily(Font(R.font.manrope_semibold_file)),
                fontWeight = FontWeight.SemiBold,
                fontSize = 16.sp,
                lineHeight = 22.sp
            ),
            color = titleColor
        )
    }
}
