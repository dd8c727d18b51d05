/*
 * Works out which month a scrolling calendar list is showing and where the labels for the other
 * visible months sit. It picks the visible item whose centre lies nearest the stored viewport
 * centre and takes that day's month as the current one. It then collects a label for each visible
 * index found in monthsByIndex, keeps the first label of each month, and drops the current month.
 * It returns the current month and the remaining labels joined by b0_2.to.
 */
package com.albelix.v2.sessions.ui.subviews.calendarView;

import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.p0_2;
import androidx.compose.foundation.lazy.q0_2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;

import kotlin.collections.CollectionsKt;

import qm.b0_2;

public final class VisibleMonthFinder implements en.a_2 {
    public final LazyListState $listState;
    public final List $items;
    public final f2.e $density;
    public final Map $monthsByIndex;
    /**
     * Compared with item centres computed as i plus half of j, so it must use the same units as
     * those layout values.
     */
    public final float $viewportCenter;

    public VisibleMonthFinder(LazyListState listState, List items, SortedMap monthsByIndex, float viewportCenter, f2.e density) {
        this.$listState = listState;
        this.$items = items;
        this.$monthsByIndex = monthsByIndex;
        this.$viewportCenter = viewportCenter;
        this.$density = density;
    }

    @Override
    public final Object invoke() {
        q0_2 next;
        LazyListState lazyListState = this.$listState;
        List<q0_2> visibleItemsInfo = ((p0_2) lazyListState.getLayoutInfo()).getVisibleItemsInfo();
        int visibleItemIndex;
        if (visibleItemsInfo.isEmpty()) {
            // With no visible items there is nothing to measure, so the index comes from
            // lazyListState.k() instead.
            visibleItemIndex = lazyListState.k();
        } else {
            // Pick the visible item whose centre lies closest to the viewport centre.
            Iterator<q0_2> it = visibleItemsInfo.iterator();
            if (!it.hasNext()) {
                next = null;
            } else {
                next = it.next();
                if (it.hasNext()) {
                    q0_2 lazyListItemInfo = next;
                    float offset = lazyListItemInfo.i;
                    // An item's centre is its i plus half its j. For example, i = 100 and j = 200
                    // give a centre of 200.
                    float center = (lazyListItemInfo.j / 2.0f) + offset;
                    float viewportCenter = this.$viewportCenter;
                    float closestDistance = Math.abs(center - viewportCenter);
                    do {
                        q0_2 next2 = it.next();
                        float offset2 = next2.i;
                        float distance = Math.abs((offset2 + (next2.j / 2.0f)) - viewportCenter);
                        // Only a strictly smaller distance replaces the current choice, so on a
                        // tie the earlier item wins. With a viewport centre of 200, an item
                        // centred at 50 (distance 150) loses to one centred at 200 (distance 0).
                        if (Float.compare(closestDistance, distance) > 0) {
                            next = next2;
                            closestDistance = distance;
                        }
                    } while (it.hasNext());
                }
            }
            // The chosen item's a field is used as the index into $items; a single visible item is
            // chosen without any distance check.
            visibleItemIndex = next != null ? next.a : lazyListState.k();
        }
        Map monthsByIndex = this.$monthsByIndex;
        List list = this.$items;
        CalendarDayUi calendarDayUi = (CalendarDayUi) CollectionsKt.getOrNull(list, visibleItemIndex);
        String month;
        // The month falls back in order: the day at the chosen index (getOrNull gives null when
        // the index is out of range), then the first day in the list, then the first value of
        // monthsByIndex, then an empty string.
        if (calendarDayUi == null || (month = calendarDayUi.getMonth()) == null) {
            CalendarDayUi firstDay = (CalendarDayUi) CollectionsKt.firstOrNull(list);
            if (firstDay != null) {
                month = firstDay.getMonth();
            } else {
                // monthsByIndex arrives as a SortedMap, so its first value belongs to the lowest
                // index key.
                month = (String) CollectionsKt.firstOrNull((Iterable) monthsByIndex.values());
                if (month == null) {
                    month = "";
                }
            }
        }
        ArrayList labels = new ArrayList();
        for (q0_2 itemInfo : visibleItemsInfo) {
            String monthLabel = (String) monthsByIndex.get(Integer.valueOf(itemInfo.a));
            // Only visible items whose index is a key of monthsByIndex produce a label. Its
            // position is the item's i passed through the density's y.
            MonthLabelInfo monthLabelInfo = monthLabel == null ? null : new MonthLabelInfo(monthLabel, this.$density.y(itemInfo.i));
            if (monthLabelInfo != null) {
                labels.add(monthLabelInfo);
            }
        }
        HashSet seenMonths = new HashSet();
        ArrayList uniqueLabels = new ArrayList();
        for (Object label : labels) {
            // HashSet.add returns false for a month already seen, so only the first label of each
            // month survives, in visible order.
            if (seenMonths.add(((MonthLabelInfo) label).month)) {
                uniqueLabels.add(label);
            }
        }
        ArrayList otherLabels = new ArrayList();
        for (Object label : uniqueLabels) {
            // The label of the current month is removed. With visible labels M1 at index 0 and M2
            // at index 8, and a centre item in M1, only M2 is returned.
            if (!((MonthLabelInfo) label).month.equals(month)) {
                otherLabels.add(label);
            }
        }
        // The result pairs the current month with the other labels, which may be empty when every
        // visible label belongs to the current month.
        return b0_2.to(month, otherLabels);
    }
}
