/*
 * Draws the main filled action button for the MFA screens, with colours taken from the current
 * ThemeManager theme rather than from parameters. The press state observed on the interaction
 * source chooses the fill. That source is also handed to clickable, which is why pressing the
 * button shows the pressed colour. The text is 14 sp semibold, and the button never has a border.
 */
package app.ui.auth

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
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
import androidx.compose.runtime.getValue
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
import app.theme.ThemeManager
import app.util.StringUtils
import com.albelix.lambethcouncil.R

/**
 * If a caller supplies its own interaction source, pressing any other component that uses the same
 * source also changes this button's fill.
 */
@Composable
fun MFAPrimaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    interaction: MutableInteractionSource = remember { MutableInteractionSource() },
    contentPadding: PaddingValues = PaddingValues(horizontal = 16.dp, vertical = 12.dp)
) {
    val isPressed by interaction.collectIsPressedAsState()
    val appTheme = ThemeManager.getTheme()

    // Resolve colors
    val container = when {
        // The checks run in order, so a disabled button keeps the tint01 fill even while pressed;
        // for example, enabled false with isPressed true still gives tint01.
        !enabled -> Color(appTheme.tintAndShade.tint01)
        isPressed -> Color(appTheme.hover.color)
        else -> Color(appTheme.primary.color)
    }
    val disabledLabelColor = Color(appTheme.tintAndShade.shade03)
    // The enabled text colour is whatever StringUtils.textColor returns for the theme, and
    // disabled text uses the theme's shade03 on the tint01 fill.
    val label = if (enabled) StringUtils.textColor(appTheme) else disabledLabelColor


    val fontFamily = FontFamily(Font(R.font.manrope_semibold_file))
    val textStyle = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.SemiBold,
        fontFamily = fontFamily,
        letterSpacing = 0.sp,
        lineHeight = 18.sp
    )

    // defaultMinSize gives a 44 dp minimum width only when nothing earlier in the modifier chain
    // has set one, and clicks are ignored while the button is disabled.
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
        color = container,
        tonalElevation = 0.dp,
        shadowElevation = 0.dp,
        border = null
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
