package com.albelix.v2.trialoffers.viewmodel

import com.albelix.v2.trialoffers.ui.WelvaNorCalendarDay
import com.albelix.v2.trialoffers.ui.WelvaNorCalendarMonth
import java.time.LocalDate
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.ArrayList
import java.util.HashSet
import java.util.LinkedHashMap
import app.welvanor.WelvaNorSlotItem

object CalendarDayUtils {
    /**
     * The fixed UTC zone lets an Instant be formatted, and it makes the literal 'Z' correct.
     */
    val UTC_TIMESTAMP_FORMATTER: DateTimeFormatter =
        DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC)

    /** Day id of a date: day of month * 100 + month. */
    fun dayKey(date: LocalDate): Int = date.dayOfMonth * 100 + date.monthValue

    fun parseOffsetDateTime(isoTime: String?): OffsetDateTime? {
        if (isoTime == null || isoTime.isBlank()) return null
        // Strings without an offset fail to parse and give null.
        return runCatching { OffsetDateTime.parse(isoTime.trim()) }.getOrNull()
    }

    /**
     * Keeps slots whose local date falls in [anchor, end] and whose day key is present in
     * [dateForDayId] with the same [LocalDate] (ensures the day id maps to that date).
     */
    fun groupSlotsByDay(
        slots: List<WelvaNorSlotItem>,
        anchor: LocalDate,
        end: LocalDate,
        dateForDayId: Map<Int, LocalDate>
    ): LinkedHashMap<Int, List<WelvaNorSlotItem>> {
        val temp = linkedMapOf<Int, MutableList<WelvaNorSlotItem>>()
        for (slot in slots) {
            val d = TrialOffersSlotsViewModel.slotLocalDate(slot.startTime) ?: continue
            if (d.isBefore(anchor) || d.isAfter(end)) continue
            val key = dayKey(d)
            // Because the key has no year, this drops a date whose key maps to a different date in
            // the map.
            if (dateForDayId[key] != d) continue
            temp.getOrPut(key) { mutableListOf() }.add(slot)
        }
        // Sorts the startTime strings as text, which is chronological only while they share a
        // format and offset.
        return LinkedHashMap(temp.mapValues { (_, v) -> v.sortedWith(compareBy<WelvaNorSlotItem> { it.startTime }) })
    }

    /**
     * Merges [newSlots] with [existing], keeping at most one slot per [WelvaNorSlotItem.id] (or per
     * start-time+title for rows without an id), then sorts by start time.
     */
    fun mergeSlots(
        existing: List<WelvaNorSlotItem>,
        newSlots: List<WelvaNorSlotItem>
    ): List<WelvaNorSlotItem> {
        // New slots come first so they win over stored ones with the same key.
        val all = newSlots + existing
        val seen = HashSet<String>()
        val out = ArrayList<WelvaNorSlotItem>()
        for (s in all) {
            // A blank id is treated like a missing one.
            val key: String = s.id?.takeIf { it.isNotBlank() }
                ?: "${s.startTime}|${s.title}"
            // HashSet.add returns false for a key already seen, so later duplicates are skipped.
            if (seen.add(key)) {
                out.add(s)
            }
        }
        return out.sortedWith(compareBy<WelvaNorSlotItem> { it.startTime })
    }

    /**
     * Converts a range of days into month/day rows for the strip; a day has slots when any of
     * [slots] starts on that date.
     */
    fun buildCalendarItems(
        anchor: LocalDate,
        end: LocalDate,
        slots: List<WelvaNorSlotItem>
    ): ArrayList<WelvaNorCalendarMonth> {
        // These patterns use the default locale for month and weekday names.
        val monthFormatter = DateTimeFormatter.ofPattern("MMM yyyy")
        val dayFormatter = DateTimeFormatter.ofPattern("d")
        val dowFormatter = DateTimeFormatter.ofPattern("EEE")

        // Insertion order keeps months in date order. The label carries the year, so the same
        // month in different years stays separate.
        val groupedByMonth = LinkedHashMap<String, MutableList<WelvaNorCalendarDay>>()

        var date = anchor
        while (!date.isAfter(end)) {
            val monthLabel = date.format(monthFormatter)
            // Scans every slot for every day of the range.
            val hasSlots = slots.any { TrialOffersSlotsViewModel.slotLocalDate(it.startTime) == date }
            val day = WelvaNorCalendarDay(
                dayKey(date),
                date.format(dayFormatter),
                date.format(dowFormatter),
                hasSlots
            )
            groupedByMonth.getOrPut(monthLabel) { mutableListOf() }.add(day)
            date = date.plusDays(1)
        }

        // The month index is its position in the range, starting at 0.
        return ArrayList(
            groupedByMonth.entries.mapIndexed { index, (label, days) ->
                WelvaNorCalendarMonth(index, label, days)
            }
        )
    }
}
