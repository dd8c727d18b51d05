/*
 * Draws a rounded, clickable text button in one of two ButtonStyle looks. The style derives the
 * fill, text and border colours from a single containerColor. An optional contentColor overrides
 * the text colour, and an optional textStyle overrides the typography. Disabling halves the alpha
 * of that base colour and turns off the click handler, but the button keeps its place in the
 * layout.
 */
package app.ui.auth

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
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
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun BaseButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    style: ButtonStyle = ButtonStyle.Outlined,
    enabled: Boolean = true,
    containerColor: Color = Color(0xFF4338CA),
    contentColor: Color? = null,
    textStyle: TextStyle? = null,
    cornerRadius: Dp = 6.dp,
    contentPadding: PaddingValues = PaddingValues(horizontal = 12.dp, vertical = 4.dp)
) {
    val interaction = remember { MutableInteractionSource() }

    // Only the base colour is dimmed, and an explicit contentColor is used unchanged when
    // disabled. Example: a fully opaque containerColor with enabled false becomes the same colour
    // at alpha 0.5, used as the Filled fill or as the Outlined text.
    val baseContainer = if (enabled) containerColor else containerColor.copy(alpha = 0.5f)

    val container: Color
    val content: Color
    val border: BorderStroke?

    when (style) {
        ButtonStyle.Filled -> {
            container = baseContainer
            content = Color.White
            border = null
        }
        ButtonStyle.Outlined -> {
            container = Color.Transparent
            content = baseContainer
            // The border takes the override colour when one is given, so the border and the label
            // always share a colour: contentColor when set, otherwise the possibly dimmed base
            // colour.
            border = BorderStroke(1.dp, contentColor ?: content)
        }
    }

    // The override also applies in Filled style, where it replaces the white label.
    val resolvedContentColor = contentColor ?: content
    val resolvedTextStyle = textStyle ?: MaterialTheme.typography.labelLarge

    Surface(
        modifier = modifier
            .clickable(
                interactionSource = interaction,
                indication = ripple(bounded = true),
                enabled = enabled,
                role = Role.Button,
                onClick = onClick
            ),
        shape = RoundedCornerShape(cornerRadius),
        color = container,
        tonalElevation = 0.dp,
        shadowElevation = 0.dp,
        border = border
    ) {
        Row(
            modifier = Modifier.padding(contentPadding),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center
        ) {
            Text(text = text, style = resolvedTextStyle, color = resolvedContentColor)
        }
    }
}
