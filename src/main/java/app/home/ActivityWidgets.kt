/*
 * Builds the home screen's activity grid widget in Compose. ActivityGridWidget reads a
 * WidgetModel, draws a WidgetHeader, and passes the items to ActivityGridSection.
 * ActivityGridSection works out the row count and hands layout to BookingGridContent. ItemCard
 * wraps one item in a bordered, rounded Surface, and ActivityButton picks its label and style from
 * one flag.
 */
package app.home

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.auth.BaseButton
import app.ui.auth.ButtonStyle
import app.theme.TypefaceProvider
import challenge2.ChallengeItem as WidgetItem
import widget.WidgetModel
import com.albelix.lambethcouncil.R
import kotlin.collections.emptyList

/**
 * With enabled true the button reads Join in the filled style; otherwise it reads View in the
 * outlined style, which callers get by default since enabled defaults to false.
 */
@Composable
fun ActivityButton(onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = false) {
    BaseButton(
        text = if (enabled) "Join" else "View",
        onClick = onClick,
        modifier = modifier,
        style = if (enabled) ButtonStyle.Filled else ButtonStyle.Outlined,
        textStyle = TextStyle(
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            fontFamily = TypefaceProvider.Manrope,
            lineHeight = 18.sp
        )
    )
}

@Composable
fun ActivityGridSection(
    items: List<WidgetItem>,
    padding: Dp,
    spacing: Dp,
    onClick: (WidgetItem) -> Unit,
    modifier: Modifier = Modifier,
    itemHeight: Dp = 272.dp
) {
    // One row per pair of items, rounded up, so an odd count keeps its last item in its own
    // row: 5 items give 3 rows. An empty or single-item list still gets 1 row.
    val rows = Math.max((items.size + 1) / 2, 1)

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // BookingGridContent runs inside the BoxWithConstraints scope and receives the row count
        // with the padding, spacing and item height.
        BoxWithConstraints(
            modifier = Modifier.fillMaxWidth()
        ) {
            BookingGridContent(padding, spacing, itemHeight, rows, items, onClick)
        }
    }
}

@Composable
fun ActivityGridWidget(
    widget: WidgetModel,
    onClick: (WidgetItem) -> Unit,
    onSeeAll: () -> Unit,
    modifier: Modifier = Modifier,
    padding: Dp = 16.dp,
    spacing: Dp = 12.dp
) {
    // A null item list becomes empty, so the grid still renders with the single row computed in
    // ActivityGridSection.
    val items = widget.items ?: emptyList()
    // A missing header hides both the title and the view-all control, since each flag falls back
    // to false.
    val displayMoreButton = widget.header?.displayViewAll ?: false
    val displayTitle = widget.header?.displayTitle ?: false

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        WidgetHeader(
            title = widget.name,
            displayTitle = displayTitle,
            displayViewAll = displayMoreButton,
            onClick = onSeeAll
        )

        // itemHeight is not passed, so every grid item here uses the 272.dp default.
        ActivityGridSection(
            items = items,
            padding = padding,
            spacing = spacing,
            onClick = onClick
        )
    }

}

/**
 * The Surface only draws the card shape and border; the item and its click handler are passed
 * through to ItemCardContent.
 */
@Composable internal fun ItemCard(item: WidgetItem, onClick: (WidgetItem) -> Unit, modifier: Modifier) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(16.dp),
        color = Color(0xffffffff),
        tonalElevation = 1.dp,
        border = BorderStroke(1.dp, Color(0xffd1d5db))
    ) {
        ItemCardContent(
            item = item,
            onClick = onClick
        )
    }
}
