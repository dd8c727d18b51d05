/*
 * Lays out the body of the score card as a padded column: a prompt line, a row of score choices,
 * and two end labels spread to opposite edges beneath it. The class only holds the colours,
 * palette, current score and callback. Its invoke is a ColumnScope extension, so it can only be
 * called with a ColumnScope receiver in scope, as NPSScoreCard does inside its Card.
 */
package app.nps.ui

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ThemePalette
import com.albelix.lambethcouncil.R
import app.nps.ui.NpsScoreRow

class NpsScoreContent(
    private val textColor: Color,
    private val score: Int?,
    private val theme: ThemePalette,
    private val onScoreSelected: (Int?) -> Unit,
    private val labelColor: Color
) {

    /**
     * The lint suppression is needed because the BoxWithConstraints block below never reads its
     * constraints; the box only gives the row a full-width parent.
     */
    @SuppressLint("UnusedBoxWithConstraintsScope")
    @Composable
    operator fun ColumnScope.invoke() {
        // The inset is uneven: 20dp on the top and sides, but 16dp at the bottom under the scale
        // labels.
        Column(
            modifier = Modifier
                .padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The 16dp bottom padding here is the gap between the prompt and the score row.
            Text(
                text = stringResource(R.string.nps_rating_text),
                color = textColor,
                style = TextStyle(
                    fontSize = 16.sp,
                    lineHeight = 22.sp,
                    fontFamily = FontFamily(Font(R.font.manrope_medium_file)),
                ),
                modifier = Modifier.padding(bottom = 16.dp)
            )

            BoxWithConstraints(
                modifier = Modifier.fillMaxWidth()
            ) {
                // Selection handling lives outside this class: the current score and the callback
                // are forwarded unchanged, with 11 items requested per row.
                NpsScoreRow(
                    score = score,
                    theme = theme,
                    onClick = onScoreSelected,
                    itemsPerRow = 11
                )

            }

            // SpaceBetween pushes the first label to the start edge and the second to the end
            // edge, so they sit under opposite ends of the score row; the top padding separates
            // them from it.
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.SpaceBetween,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp)
            ) {
                Text(
                    text = stringResource(R.string.nps_rating_lower),
                    color = labelColor,
                    style = TextStyle(
                        fontSize = 12.sp,
                        fontFamily = FontFamily(Font(R.font.manrope_medium_file)),
                        lineHeight = 16.sp
                    )
                )
                Text(
                    text = stringResource(R.string.nps_rating_higher),
                    color = labelColor,
                    style = TextStyle(
                        fontSize = 12.sp,
                        fontFamily = FontFamily(Font(R.font.manrope_medium_file)),
                        lineHeight = 16.sp
                    )
                )
            }
        }
    }
}
