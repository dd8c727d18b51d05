/*
 * Lays out a section header row in which a title and a view-all text button each take space by
 * weight. Callers such as ExploreBannerCarouselWidget pass the header flags and a tap handler. The
 * row itself only decides what is visible, the spacing and the text styles.
 */
package app.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.albelix.lambethcouncil.R

/**
 * Header row with an optional title and an optional view-all button. The passed modifier is
 * applied to the row.
 */
@Composable
fun WidgetHeader(
    title: String?,
    displayTitle: Boolean,
    displayViewAll: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    viewAllText: String = "See all >"
) {
    // Vertical padding is 16.dp only when a title is shown and the view-all button is hidden. For
    // example, title on with button off gives 16.dp, while any case with the button shown, or with
    // no title, gives 0.dp.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp)
            .padding(vertical = if (displayViewAll ||!displayTitle) 0.dp else 16.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The title needs both a non-null value and displayTitle true. A single line with an
        // ellipsis stops a long title from growing past its weighted share of the row.
        title?.takeIf { displayTitle }?.let {
            Text(
                text = it,
                modifier = Modifier.weight(1f),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(
                    fontFamily = FontFamily(Font(R.font.manrope_bold_file)),
                    fontWeight = FontWeight(700),
                    fontSize = 16.sp,
                    lineHeight = 20.sp,
                    color = Color(0xFF030712)
                )
            )
        }

        // Both children use weight 1f, so when both are shown they split the row in half. When
        // there is no title, the button alone takes the whole row. fillMaxWidth with TextAlign.End
        // then keeps its text at the right edge, and zero horizontal content padding lines that
        // edge up with the row's 16.dp padding.
        if (displayViewAll) {
            TextButton(
                onClick = onClick,
                modifier = Modifier.weight(1f),
                contentPadding = PaddingValues(horizontal = 0.dp, vertical = 2.dp),
                content = {
                    Text(
                        text = viewAllText,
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
            )
        }

    }
}
