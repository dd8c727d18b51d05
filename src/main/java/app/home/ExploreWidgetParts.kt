/*
 * Draws the explore widget's parts in Compose: a grid of fixed-size cards, the content of one
 * card, and a banner page. The grid splits the measured width into two equal cells and passes each
 * item, with the shared click handler, to ItemCard. The card content reports taps through that
 * same handler. Optional fields are drawn only when they are non-null.
 */
package app.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import challenge2.ChallengeItem as WidgetItem

/** The activity grid's cells: [rows] rows of two cards, sized from the measured width. */
@Composable
fun BoxWithConstraintsScope.BookingGridContent(
    padding: Dp,
    spacing: Dp,
    itemHeight: Dp,
    rows: Int,
    items: List<WidgetItem>,
    onClick: (WidgetItem) -> Unit,
) {
    // Both side paddings and one gap come off before halving. For example, maxWidth 360.dp,
    // padding 16.dp and spacing 8.dp give (360 − 32 − 8) / 2 = 160.dp per cell.
    val cellWidth = (maxWidth - padding * 2 - spacing) / 2
    Column(Modifier.padding(horizontal = padding), verticalArrangement = Arrangement.spacedBy(spacing)) {
        // Items past rows × 2 are dropped. An odd count leaves a last row with one card, which
        // keeps the single cell's width.
        items.chunked(2).take(rows).forEach { row ->
            Row(horizontalArrangement = Arrangement.spacedBy(spacing)) {
                row.forEach { item -> ItemCard(item, onClick, Modifier.width(cellWidth).height(itemHeight)) }
            }
        }
    }
}

/** A card's texts (title, short description, how many take part) and its join / view button; a tap opens it. */
@Composable
fun ItemCardContent(item: WidgetItem, onClick: (WidgetItem) -> Unit) {
    // Tapping the card and pressing the button both call onClick, so either one opens the item.
    Column(Modifier.fillMaxSize().clickable { onClick(item) }.padding(12.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text(item.title, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        item.shortDescription?.let { Text(it, fontSize = 13.sp) }
        item.participantCount?.let { Text("$it taking part", fontSize = 12.sp, color = Color(0xff6b7280)) }
        // Enabled unless hasJoined is exactly true, so null counts as not joined.
        ActivityButton(onClick = { onClick(item) }, enabled = item.hasJoined != true)
    }
}

/** A banner page: the challenge's title and short description on the banner's ground. */
@Composable
fun WidgetBannerContainer(items: WidgetItem?, itemsSize: Int) {
    Box(Modifier.fillMaxSize().background(Color(0xff1f2937)).padding(16.dp), contentAlignment = Alignment.BottomStart) {
        Column {
            // A null item still draws the box, with an empty title.
            Text(items?.title ?: "", color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold)
            items?.shortDescription?.let { Text(it, color = Color.White, fontSize = 13.sp) }
        }
    }
}
