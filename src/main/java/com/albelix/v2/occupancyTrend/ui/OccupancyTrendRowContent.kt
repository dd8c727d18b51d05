package com.albelix.v2.occupancyTrend.ui

import androidx.compose.foundation.lazy.LazyListScope

import app.time.DayOfWeek as WeekDay
import java.util.Locale

import kotlinx.coroutines.CoroutineScope

import occupancy.OccupancyTrendUiState

/** LazyRow content: 100000 day items, each drawn by the day item renderer. */
fun OccupancyTrendRowContent(
    state: OccupancyTrendUiState,
    locale: Locale,
    enabled: Boolean,
    title: String,
    caption: String,
    tabLabel: String,
    palette: OccupancyTrendColors,
    onDaySelected: (WeekDay) -> Unit,
    coroutineScope: CoroutineScope,
): LazyListScope.() -> Unit = {
    items(
        count = 100000,
        itemContent = occupancyDayItemRenderer(
            state,
            locale,
            enabled,
            title,
            caption,
            tabLabel,
            palette,
            onDaySelected,
            coroutineScope,
        ),
    )
}
