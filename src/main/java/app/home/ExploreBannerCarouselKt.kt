/*
 * Shows a horizontally paged carousel of banner cards for one widget model, with an optional
 * header above it and a worm-style page indicator below it. The header flags and the page count
 * are read from the model. Each page wraps WidgetBannerContainer in a clickable card, and a tap is
 * reported upward as the page index. The header's view-all tap goes to onSeeAll instead. The
 * indicator follows pagerState.currentPage, so it moves as the user swipes.
 */
package app.home

import widget.WidgetModel
import challenge2.ChallengeItem as WidgetItem
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.pageindicator.WormPageIndicator

@Composable
fun ExploreBannerCarouselWidget(
    widget: WidgetModel,
    onSeeAll: () -> Unit,
    onClick: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // A missing header counts as false for both flags, so with no header neither the title nor the
    // view-all button is shown.
    val displayViewAll = widget.header?.displayViewAll ?: false
    val displayTitle = widget.header?.displayTitle ?: false

    // The page count is supplied as a lambda that the pager state reads, and a null item list
    // gives zero pages.
    val pagerState = rememberPagerState(
        pageCount = { widget.items?.size ?: 0 }
    )

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        WidgetHeader(
            title = widget.name, displayTitle = displayTitle, displayViewAll = displayViewAll, onClick = onSeeAll
        )

        // 🔹 Pager
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .height(260.dp),
            contentPadding = PaddingValues(horizontal = 16.dp),
            pageSpacing = 16.dp,
        ) { page ->
            val item = widget.items?.get(page)
            // The full list size is passed to every card as the total, so 5 banners give itemsSize
            // 5 on each page. item is only that page's entry.
            val items = widget.items ?: emptyList()
            // The card's callback receives an index, but it is ignored here and the enclosing page
            // number is sent to onClick instead. The two are equal because index is set to page.
            BannerImage(
                item = item,itemsSize = items.size,index =page,
                onClick = {
                    onClick(page)
                }
            )
        }

        Spacer(modifier = Modifier.height(12.dp))

        // 🔹 Dots indicator
        WormPageIndicator(
            pageCount = widget.items?.size ?: 0,
            selectedPage = pagerState.currentPage,
        )

        // This trailing 12.dp keeps the gap below the indicator equal to the gap above it.
        Spacer(modifier = Modifier.height(12.dp))
    }
}

/**
 * Draws one banner card. The shadow, fill and border share one colour and 24.dp corners, and
 * aspectRatio derives the height from the width at 327:260. Because clickable comes last, the
 * whole sized card is the tap area, and a tap reports the index the card was given.
 */
@Composable
private fun BannerImage(
    item: WidgetItem?,
    itemsSize: Int,
    modifier: Modifier = Modifier,
    onClick: (Int) -> Unit,
    index: Int
) {
    Box(
        modifier = modifier
            .shadow(
                elevation = 4.dp,
                spotColor = Color(0x99EFEBE5),
                ambientColor = Color(0x99EFEBE5)
            )
            .background(Color(0x99EFEBE5), shape = RoundedCornerShape(24.dp))
            .border(1.dp, Color(0x99EFEBE5), shape = RoundedCornerShape(24.dp))
            .aspectRatio(327f / 260f)
            .clickable { onClick(index) }
    ) {
        WidgetBannerContainer(items = item, itemsSize = itemsSize)
    }
}
