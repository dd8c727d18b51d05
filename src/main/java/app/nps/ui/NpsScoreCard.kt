/*
 * Wraps the NPS rating content in a full-width rounded card. It derives the card, text, label and
 * border colours from the theme palette. It then hands the score, the palette and the selection
 * callback to NpsScoreContent, which draws inside the card's column.
 */
package app.nps.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.shape.RoundedCornerShape
import app.theme.ThemePalette
import app.mfa.navigation.primaryColor
import app.util.StringUtils

@Composable
fun NPSScoreCard(
    score: Int?,
    theme: ThemePalette,
    onScoreSelected: (Int?) -> Unit,
    modifier: Modifier = Modifier
) {
    // The container colour comes from the same StringUtils.blockColor call that NPSScoreTile uses
    // for the text of tiles whose positive flag is set.
    val blockColor = StringUtils.blockColor(theme)
    val textColor = theme.primaryColor()
    val labelColor = Color(theme.tintAndShade.bodyText)
    // Used only for the 1dp border below; it is the same shade02 value NPSScoreTile fills tiles
    // with when positive is false.
    val blockDescriptionColor = Color(theme.tintAndShade.shade02)
    // The caller's modifier is applied first. The card always fills the width, with 24dp of
    // horizontal inset.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(
            containerColor = blockColor
        ),
        border = BorderStroke(1.dp, blockDescriptionColor),
    ) {
        // Card's content lambda supplies the ColumnScope, and with makes this NpsScoreContent
        // instance the dispatch receiver, so its member extension invoke can be called; the
        // instance is rebuilt each time this lambda recomposes.
        with(
            NpsScoreContent(
                textColor = textColor,
                score = score,
                theme = theme,
                onScoreSelected = onScoreSelected,
                labelColor = labelColor
            )
        ) {
            invoke()
        }
    }
}
