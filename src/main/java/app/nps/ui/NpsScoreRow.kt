package app.nps.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.ThemePalette

/**
 * The 0 to 10 score scale as square tiles, itemsPerRow to a row (11 keeps the whole scale on one
 * line). The chosen score is drawn in its band colour; a tap reports that tile's score.
 */
@Composable
fun NpsScoreRow(
    score: Int?,
    theme: ThemePalette,
    onClick: (Int?) -> Unit,
    itemsPerRow: Int,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier.fillMaxWidth()) {
        (0..10).chunked(itemsPerRow.coerceAtLeast(1)).forEachIndexed { rowIndex, rowScores ->
            if (rowIndex > 0) {
                Spacer(modifier = Modifier.height(6.dp))
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(4.dp)
            ) {
                for (value in rowScores) {
                    NPSScoreTile(
                        score = value,
                        positive = score == value,
                        theme = theme,
                        onClick = { onClick(value) },
                        modifier = Modifier.weight(1f).aspectRatio(1f)
                    )
                }
                // A shorter last row keeps the tile size of the full rows.
                repeat(itemsPerRow - rowScores.size) {
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
        }
    }
}
