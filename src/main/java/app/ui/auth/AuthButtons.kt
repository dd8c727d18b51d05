/*
 * Draws an outlined secondary button in Compose whose label and border share one color, picked
 * from the theme by the enabled and pressed states. The pressed state comes from the same
 * interaction source that the clickable uses, so a caller that passes in its own source can
 * observe presses. The label sits centered in a full-width box inside a transparent surface that
 * is at least 44dp tall.
 */
package app.ui.auth

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ripple
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ThemeManager
import com.albelix.lambethcouncil.R

@Composable
fun MFASecondaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    contentPadding: PaddingValues = PaddingValues(horizontal = 16.dp, vertical = 12.dp)
) {
    // Recomposes when the press state changes, which recolors both the label and the border.
    val isPressed by interactionSource.collectIsPressedAsState()

    val theme = ThemeManager.getTheme()

    val textStyle = TextStyle(
        fontFamily = FontFamily(Font(R.font.manrope_semibold_file)),
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold,
        letterSpacing = 0.sp,
        lineHeight = 18.sp
    )

    // The same color is used for the label and the border
    val textColor = when {
        // Disabled is checked first, so it takes precedence over the pressed color.
        !enabled -> Color(theme.tintAndShade.shade02)
        isPressed -> Color(theme.hover.color)
        else -> Color(theme.primary.color)
    }

    // One shape serves both the surface and its border, so the outline follows the rounded
    // corners.
    val shape = RoundedCornerShape(6.dp)

    Surface(
        modifier = modifier
            .heightIn(min = 44.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(bounded = true),
                enabled = enabled,
                role = Role.Button,
                onClick = onClick
            ),
        shape = shape,
        color = Color.Transparent,
        border = BorderStroke(1.dp, textColor)
    ) {
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // The padding sits around the text rather than the surface. With the defaults, 12dp +
            // 18sp line height + 12dp gives 42dp at normal font scale, so the 44dp minimum sets
            // the height until larger text needs more room.
            Text(
                text = text,
                color = textColor,
                style = textStyle,
                modifier = Modifier.padding(contentPadding)
            )
        }
    }
}
