/*
 * Draws a flat text button for the MFA screens with a fixed 14 sp semibold font and an optional 1
 * dp outline. All colours come straight from the parameters. The enabled flag changes only the
 * text and outline colour, and the fill stays containerColor in both states. The click handler,
 * ripple and Button role are added to the caller's modifier chain after a default minimum width.
 */
package app.ui.auth

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.albelix.lambethcouncil.R

/**
 * Passing an interaction source lets a caller share press and focus state with other components;
 * by default a source is remembered for this call site.
 */
@Composable
fun MFACustomButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    contentColor: Color = Color.White,
    containerColor: Color = Color.Transparent,
    disabledContentColor: Color = Color.Black.copy(alpha = 0.40f),

    // an outline is just a little border
    outline: Boolean = false,
    interaction: MutableInteractionSource = remember { MutableInteractionSource() },
    contentPadding: PaddingValues = PaddingValues(horizontal = 16.dp, vertical = 12.dp)
) {
    // Resolve colors
    val label = if (enabled) contentColor else disabledContentColor
    // The outline reuses the label colour, so a disabled outlined button draws its border in
    // disabledContentColor, which is black at 40% alpha by default.
    val border = if (outline) BorderStroke(1.dp, label) else null

    val fontFamily = FontFamily(Font(R.font.manrope_semibold_file))
    val textStyle = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = fontFamily,
        letterSpacing = 0.sp,
        lineHeight = 18.sp
    )

    // defaultMinSize applies the 44 dp minimum width only when the incoming minimum width is zero,
    // so a size constraint set earlier by the caller still wins.
    Surface(
        modifier = modifier
            .defaultMinSize(minWidth = 44.dp)
            .clickable(
                interactionSource = interaction,
                indication = ripple(bounded = true),
                enabled = enabled,
                role = Role.Button,
                onClick = onClick
            ),
        shape = RoundedCornerShape(6.dp),
        color = containerColor,
        tonalElevation = 0.dp,
        shadowElevation = 0.dp,
        border = border
    ) {
        Row(
            modifier = Modifier.padding(contentPadding),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            Text(text = text, style = textStyle, color = label)
        }
    }
}
