/*
 * Renders one challenge as a full-width tappable card with a light grey outline rounded to 12dp.
 * The card's inner content is left to SessionCardComposable, which gets the same selection flag,
 * challenge and click callback.
 */
package app.ui.challenge

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape
import challenge2.ChallengeItem
import com.albelix.mfmodules.presentation.ui.SessionCardComposable

@Composable
fun ChallengeCard(
    challenge: ChallengeItem,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
    selected: Boolean = false,
) {
    // The same 1dp grey outline with 12dp corners is set both on the modifier and on the Surface.
    // The fill is transparent, so only the inner content and the outline show.
    Surface(
        modifier = modifier
            .fillMaxWidth()
            .border(
                width = 1.dp,
                color = Color(0xFFD1D5DB),
                shape = RoundedCornerShape(12.dp)
            )
            .background(Color.Transparent),
        onClick = onClick,
        shape = RoundedCornerShape(12.dp),
        color = Color.Transparent,
        border = BorderStroke(1.dp, Color(0xFFD1D5DB)),
        content = {
            SessionCardComposable(selected, challenge, onClick).invoke(currentComposer, 0)
        },
    )
}
