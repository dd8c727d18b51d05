/*
 * Shows a horizontally scrolling strip of day chips with month labels above it, built with Jetpack
 * Compose. MFACalendarView flattens the days of every month in items into one list and renders
 * each day as a Chip in a LazyRow. A tap reports the day's flat index through onDaySelected. The
 * caller owns the selection and passes it back as selectedIndex. Label draws the month title of
 * the leftmost visible day, plus a header over each month that starts inside the viewport, and
 * both are recomputed from the list's layout info as it scrolls. Each change of selectedIndex
 * scrolls that chip into view, using scrollDelta when the chip is already laid out and a per-chip
 * stride estimate when it is not.
 */
package com.albelix.v2.sessions.ui.subviews.calendarView

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import colors.surfaceColor
import com.albelix.lambethcouncil.R
import com.albelix.v2.sessions.model.MFACalendarDataProtocol
import app.theme.ThemeManager
import kotlin.math.max

const val zero = 0

/**
 * Keeps the scroll position across recreation as the first visible index and its pixel offset, and
 * restore reads them back in the same order that save wrote them.
 */
private val LazyListStateSaver = Saver<LazyListState, List<Int>>(
    save = { listOf(it.firstVisibleItemIndex, it.firstVisibleItemScrollOffset) },
    restore = { LazyListState(it[0], it[1]) }
)

@Composable
fun MFACalendarView(
    items: List<MFACalendarDataProtocol>,
    selectedIndex: Int,
    onDaySelected: (Int) -> Unit,
    modifier: Modifier = Modifier
) {

    if (items.isEmpty()) return

    val theme = ThemeManager.getTheme()
    val LABEL_TEXT_COLOR = Color(theme.tintAndShade.shade05)
    val LABEL_BACKGROUND_COLOR = theme.surfaceColor()

    val density = LocalDensity.current
    val edgePaddingPx = with(density) { CalendarDimens.edgePadding.toPx() }
    // A visible item counts as the first one once its offset plus this value is above 0. For
    // example, with a 20px edge padding and a 24px half chip, an item at offset -30 still counts
    // (14 > 0), while one at -50 does not.
    val labelOffsetPx = with(density) { (CalendarDimens.chipWidth / 2).toPx() } + edgePaddingPx
    // Days are appended month by month in order, so a flat index here is the same index used by
    // selectedIndex, onDaySelected and monthStartIndices.
    val calendarDays = remember(items) {
        buildList {
            items.forEach { service ->
                val chunk = service.days.map {
                    CalendarDayUi(
                        id = it.id,
                        day = it.day,
                        dayOfWeek = it.dayOfWeek,
                        hasEvents = it.hasEvents,
                        monthTitle = service.month,
                    )
                }
                addAll(chunk)
            }
        }

    }

    if (calendarDays.isEmpty()) return

    // Index of the first day of every month mapped to that month's title
    val monthStartIndices = remember(items) {
        val map = mutableMapOf<Int, String>()
        // idx is the running count of days before the current month. Month sizes 3, 0, 4 give keys
        // 0 and 3, because an empty month adds no key and does not move idx.
        var idx = 0
        items.forEach {
            if (it.days.isNotEmpty()) map[idx] = it.month
            idx += it.days.size
        }
        map.toSortedMap()
    }


    // Saveable through LazyListStateSaver, so the strip reopens at the same scroll position.
    val listState = rememberSaveable(saver = LazyListStateSaver) { LazyListState() }

    // Month title for the first visible day plus headers for months that start inside the viewport
    val monthLabel = remember(calendarDays, monthStartIndices) {
        // Reads listState.layoutInfo, so it is re-evaluated as the row scrolls, and the pair is
        // rebuilt from the current visible items each time.
        derivedStateOf {
            val visibleItems = listState.layoutInfo.visibleItemsInfo
            // Falls back to firstVisibleItemIndex when no visible item passes the test, such as
            // before the first layout.
            val firstIndex = visibleItems.firstOrNull { it.offset + labelOffsetPx > 0 }?.index
                ?: listState.firstVisibleItemIndex
            // getOrNull plus orEmpty give an empty title when the index is outside calendarDays.
            val title = calendarDays.getOrNull(firstIndex)?.monthTitle.orEmpty()
            // Only month starts after firstIndex get a header, so the month already shown as the
            // title is not repeated. Each header's pixel offset becomes dp for Modifier.offset.
            val headers = visibleItems
                .filter { it.index > firstIndex && monthStartIndices.containsKey(it.index) }
                .map { MonthHeader(monthStartIndices.getValue(it.index), with(density) { it.offset.toDp() }) }
            title to headers
        }
    }
    val title = monthLabel.value.first
    val headers = monthLabel.value.second

    val chipWidthPx = with(density) { CalendarDimens.chipWidth.toPx() }
    // Chip width plus spacing is the distance from one chip's start to the next.
    val itemStridePx = with(density) { CalendarDimens.chipSpacing.toPx() } + chipWidthPx
    val labelPadding = 8.dp
    val scrollMarginPx = with(density) { labelPadding.toPx() }
    // Keyed on selectedIndex alone, so each new selection starts a new scroll, and the running one
    // is cancelled.
    LaunchedEffect(selectedIndex) {
        // Ignores indices outside the list, such as -1.
        if (selectedIndex !in calendarDays.indices) return@LaunchedEffect
        val layoutInfo = listState.layoutInfo
        val item = layoutInfo.visibleItemsInfo.firstOrNull { it.index == selectedIndex }
        if (item != null) {
            val delta = scrollDelta(layoutInfo, item, scrollMarginPx)
            if (delta != 0f) listState.animateScrollBy(delta)
        } else {
            // For a chip that is not laid out, the scroll is the index gap times the stride,
            // ignoring firstVisibleItemScrollOffset. For example, selecting 20 while 5 is first
            // with a 56px stride scrolls by 840px.
            listState.animateScrollBy((selectedIndex - listState.firstVisibleItemIndex) * itemStridePx)
        }
    }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .background(Color(theme.primary.surface)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    )
    {
        // The title sits at a fixed 8dp inset and the headers follow item offsets. Later children
        // are drawn on top, and each label has its own background, so a header covers the title
        // where they overlap.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.dp, bottom = 6.dp)
        ) {
            Label(
                title,
                Modifier.offset(x = labelPadding),
                LABEL_TEXT_COLOR,
                LABEL_BACKGROUND_COLOR
            )
            headers.forEach { month ->
                Label(
                    month.text,
                    Modifier.offset(x = month.offset),
                    LABEL_TEXT_COLOR,
                    LABEL_BACKGROUND_COLOR
                )
            }
        }

        // The start and end padding equal CalendarDimens.edgePadding, the same value that is added
        // into labelOffsetPx.
        LazyRow(
            state = listState,
            contentPadding = PaddingValues(start = CalendarDimens.edgePadding, end = CalendarDimens.edgePadding),
            horizontalArrangement = Arrangement.spacedBy(CalendarDimens.chipSpacing),
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = CalendarDimens.rowHeight)

        ) {
            // The index from itemsIndexed is the flat index that is compared with selectedIndex
            // and handed to onDaySelected.
            itemsIndexed(calendarDays) { index, day ->

                val selected = index == selectedIndex
                Chip(
                    day = day,
                    selected = selected,
                    onClick = { onDaySelected(index) },
                )
            }
        }
    }
}


/**
 * Draws one day as a fixed-size card. Background, text and border colours animate between the
 * unselected and selected theme colours, and elevation is 2dp only while selected.
 */
@Composable
fun Chip(
    day: CalendarDayUi,
    selected: Boolean,
    onClick: () -> Unit
) {

    val theme = ThemeManager.getTheme()
    val CHOOSEN_DAY_BACKGROUND_COLOR = Color(theme.primary.color)
    val CHOOSEN_DAY_BORDER_COLOR = Color(theme.primary.color)
    val UNCHOOSEN_DAY_TEXT_COLOR = Color(theme.tintAndShade.shade03)
    val UNCHOOSEN_DAY_BACKGROUND_COLOR = theme.surfaceColor()
    val CHOOSEN_DAY_TEXT_COLOR = theme.surfaceColor()
    val UNCHOOSEN_DAY_BORDER_COLOR = Color(theme.tintAndShade.shade03)

    // Used with indication = null, so a tap shows no ripple.
    val interaction = remember { MutableInteractionSource() }
    val backgroundColor by animateColorAsState(
        if (!selected)
            UNCHOOSEN_DAY_BACKGROUND_COLOR
        else
            CHOOSEN_DAY_BACKGROUND_COLOR,
        label = "chipBg"
    )
    val textColor by animateColorAsState(
        if (!selected)
            UNCHOOSEN_DAY_TEXT_COLOR
        else
            CHOOSEN_DAY_TEXT_COLOR,
        label = "chipFg"
    )
    val border by animateColorAsState(
        if (!selected)
            UNCHOOSEN_DAY_BORDER_COLOR
        else
            CHOOSEN_DAY_BORDER_COLOR,
        label = "chipBorder"
    )

    // Builds one spoken description from weekday and day, for example "Mon 12, selected". Because
    // of mergeDescendants, the inner Text does not form a separate node.
    val cd = "${day.dayOfWeek} ${day.day}" + if (selected) ", selected" else ""
    Card(
        modifier = Modifier
            .width(CalendarDimens.chipWidth)
            .height(CalendarDimens.chipHeight)
            .clip(RoundedCornerShape(CalendarDimens.cornerRadius))
            .semantics(mergeDescendants = true) {
                contentDescription = cd
                this.selected = selected
            }
            .clickable(interactionSource = interaction, indication = null) {
                onClick()
            },
        shape = RoundedCornerShape(CalendarDimens.cornerRadius),
        colors = CardDefaults.cardColors(containerColor = backgroundColor),

        elevation = CardDefaults.cardElevation(defaultElevation = if (selected) 2.dp else 0.dp),
        border = BorderStroke(1.dp, border)
    )
    {
        Text(
            text = day.day,
            color = textColor,
            modifier = Modifier.padding(12.dp, 6.dp)
        )
    }
}

/**
 * Shows text in 12sp bold from the bundled font, padded on the given background. The font family
 * and style are built on every composition.
 */
@Composable
fun Label(text: String, modifier: Modifier, color: Color, backgroundColor: Color) {
    Box(modifier = modifier.background(backgroundColor)) {
        val MAKE_IT_BOLD = FontFamily(
            Font(R.font.manrope_bold_file)
        )
        val CUSTOM_TEXT_STYLE = TextStyle(
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = MAKE_IT_BOLD,
            lineHeight = 16.sp
        )
        Text(
            text = text,
            modifier = Modifier.padding(12.dp, 6.dp),
            color = color,
            style = CUSTOM_TEXT_STYLE
        )
    }
}

// Distance the list has to scroll so the item lies inside the viewport with the given margin on both sides
fun scrollDelta(layoutInfo: LazyListLayoutInfo, item: LazyListItemInfo, margin: Float): Float {
    // A negative viewport start is clamped to 0, and the margin then shrinks the allowed range
    // from both ends.
    val start = max(layoutInfo.viewportStartOffset.toFloat(), 0f) + margin
    val end = layoutInfo.viewportEndOffset.toFloat() - margin
    val itemStart = item.offset.toFloat()
    val itemEnd = (item.offset + item.size).toFloat()
    // A negative result scrolls back and a positive one forward. With a viewport of 0..400 and an
    // 8px margin, the range is 8..392. An item at 380 with size 48 ends at 428, giving 36. An item
    // at -20 gives -28.
    return when {
        itemStart < start -> itemStart - start
        itemEnd > end -> itemEnd - end
        // the item is already fully visible
        else -> 0f
    }
}
