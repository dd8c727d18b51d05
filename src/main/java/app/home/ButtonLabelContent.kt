/*
 * Renders a text label inside a row in one of three styles chosen by an integer kind. The label
 * and kind are held in an object that the caller later invokes with a RowScope. Kind 0 gives the
 * full-width, right-aligned style that matches the view-all text in WidgetHeader. Kind 1 gives a
 * larger semibold label, and any other value gives a single line that ends in an ellipsis when it
 * is too long.
 */
package app.home

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import com.albelix.lambethcouncil.R

class ButtonLabelContent(
    private val label: String,
    private val kind: Int // 0 = view all, 1 = button, else = compact button
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // The scope is only brought into reach here. No branch uses a RowScope modifier such as
        // weight, so each Text sizes itself inside the row.
        with(scope) {
            when (kind) {
                0 -> { // viewAll
                    // fillMaxWidth gives TextAlign.End room to push the text to the right edge.
                    // Without it the Text would wrap its content and the alignment would have no
                    // visible effect.
                    Text(
                        text = label,
                        modifier = Modifier.fillMaxWidth(),
                        style = TextStyle(
                            fontFamily = FontFamily(Font(R.font.manrope_medium_file)),
                            fontWeight = FontWeight(500),
                            fontSize = 14.sp,
                            lineHeight = 22.sp,
                            color = Color(0xFF4338CA),
                            textAlign = TextAlign.End
                        )
                    )
                }

                1 -> { // button
                    // No colour is set in this style, so Material's Text takes the colour from the
                    // surrounding content colour, for example the one a button provides.
                    Text(
                        text = label,
                        style = TextStyle(
                            fontFamily = FontFamily(Font(R.font.manrope_semibold_file)),
                            fontWeight = FontWeight(600),
                            fontSize = 16.sp,
                            lineHeight = 24.sp,
                        )
                    )
                }

                else -> { // compact button, centred single line
                    // maxLines 1 with Ellipsis keeps a long label to one line with a trailing
                    // ellipsis. Centring applies within the width the Text itself takes.
                    Text(
                        text = label,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = TextStyle(
                            fontFamily = FontFamily(Font(R.font.manrope_semibold_file)),
                            fontSize = 14.sp,
                            lineHeight = 18.sp
                        )
                    )
                }
            }
        }
    }
}
