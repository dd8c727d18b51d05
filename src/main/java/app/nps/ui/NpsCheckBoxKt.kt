/*
 * Draws a 22dp tappable checkbox as one of two drawables and holds no state of its own. The caller
 * passes checked, receives the flipped value through onToggle and must recompose with the new
 * value for the icon to change.
 */
package app.nps.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.albelix.lambethcouncil.R

@Composable
fun NPSCheckBox(
    checked: Boolean,
    color: Color,
    onToggle: (Boolean) -> Unit,
    modifier: Modifier = Modifier
) {
    // indication = null suppresses the press ripple, and the interaction source is remembered so
    // one instance survives recomposition; a tap while checked is true calls onToggle(false).
    Box(
        modifier = modifier
            .size(22.dp)
            .clickable(
                indication = null,
                interactionSource = remember { MutableInteractionSource() },
                onClick = { onToggle(!checked) }
            ),
        contentAlignment = Alignment.Center
    ) {
        // Color.Unspecified as tint draws each drawable in its own colours instead of recolouring
        // it.
        if (checked){
            Icon(
                painter = painterResource(id = R.drawable.ic_v2_nps_checkbox_selected),
                contentDescription = null,
                tint = Color.Unspecified
            )
        } else  {
            Icon(
                painter = painterResource(id = R.drawable.ic_v2_nps_checkbox_unselected),
                contentDescription = null,
                tint = Color.Unspecified
            )
        }
    }
}
