// LayoutNode and ZipEntry are internal to their libraries
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.listeners

import android.view.View
import androidx.compose.ui.node.LayoutNode
import app.appointments.AppointmentItem
import app.position.Position
import app.rows.RowItem
import app.segments.Segment
import app.spans.SpanItem
import app.welvanor.WelvaNorSlotItem
import com.albelix.agreements.MFAgreement
import com.albelix.gsActivity.entity.ActivityEntity
import com.albelix.welveTra.modal.BookingItem
import com.albelix.welveTra.modal.GSScheduleItem
import com.albelix.legend.modal.LegendActivitySection
import com.albelix.legend.modal.LegendScheduleItem
import com.albelix.mfClass.model.MFScheduleItem
import com.albelix.personalComm.PCConversation
import com.albelix.personalComm.PCMessage
import com.albelix.v2.appointments.viewmodel.AppointmentTimeParser
import com.albelix.v2.trialoffers.viewmodel.CalendarDayUtils
import com.albelix.videoPlayer.CommentItem
import okio.internal.ZipEntry
import java.lang.reflect.Field
import java.time.OffsetDateTime
import java.util.Comparator
import java.util.Date
import kotlin.comparisons.compareValues

/**
 * Single comparator whose ordering is fixed by mode at construction; each mode casts both
 * arguments to one type and compares one key, so a collection must hold only that type or the cast
 * throws ClassCastException.
 */
class SortComparator(
    val mode: Int,
) : Comparator<Any> {
    override fun compare(
        o1: Any,
        o2: Any,
    ): Int {
        // Modes 0 to 28 are handled explicitly; any other value orders ZipEntry values by
        // canonicalPath through compareValues, which puts a null before any non-null value.
        return when (mode) {
            0 -> (o1 as LegendScheduleItem).title.compareTo((o2 as LegendScheduleItem).title)
            1 -> (o1 as LegendActivitySection).name.compareTo((o2 as LegendActivitySection).name)
            2 -> (o1 as LegendScheduleItem).startTime.compareTo((o2 as LegendScheduleItem).startTime)
            // Mode 2 with the operands swapped, so the latest start comes first.
            3 -> (o2 as LegendScheduleItem).startTime.compareTo((o1 as LegendScheduleItem).startTime)
            4 -> (o1 as Field).getName().compareTo((o2 as Field).getName())
            5 -> {
                val l1 = o1 as LayoutNode
                val l2 = o2 as LayoutNode
                // Shallower nodes sort first; equal depths fall back to comparing hashCode values.
                val depthCmp = l1.depth.compareTo(l2.depth)
                if (depthCmp == 0) l1.hashCode().compareTo(l2.hashCode()) else depthCmp
            }
            6 -> (o1 as Position).order - (o2 as Position).order
            7 -> {
                val s1 = o1 as String
                val s2 = o2 as String
                val minLen = minOf(s1.length, s2.length)
                // Characters 0 to 3 never take part, so "ab12x" and "cd34x" compare equal; strings
                // of four characters or fewer are ordered by length alone.
                var i = 4 // skip the four-character prefix
                while (i < minLen) {
                    val c1 = s1[i]
                    val c2 = s2[i]
                    if (c1 != c2) {
                        return if (c1 < c2) -1 else 1
                    }
                    i++
                }
                // When the scanned characters all match, the shorter string comes first.
                if (s1.length == s2.length) 0 else if (s1.length < s2.length) -1 else 1
            }
            8 -> (o1 as String).compareTo(o2 as String)
            // Modes 9 and 10 always return 0, so every pair counts as equal and a stable sort
            // keeps the input order.
            9 -> 2.compareTo(2)
            10 -> 0.compareTo(0)
            11 -> (o1 as MFScheduleItem).startTime.compareTo((o2 as MFScheduleItem).startTime)
            12 -> (o2 as MFScheduleItem).startTime.compareTo((o1 as MFScheduleItem).startTime)
            // Newest conversation first; a missing lastMessageAtDate becomes Date(0), the epoch,
            // so those conversations follow any dated after it.
            13 ->
                (((o2 as PCConversation).lastMessageAtDate) ?: Date(0))
                    .compareTo(((o1 as PCConversation).lastMessageAtDate) ?: Date(0))
            // Oldest message first, with a missing createdTime treated as the epoch and so placed
            // before later dates.
            14 ->
                (((o1 as PCMessage).createdTime) ?: Date(0))
                    .compareTo(((o2 as PCMessage).createdTime) ?: Date(0))
            // When the parser returns null the time becomes OffsetDateTime.MIN and sorts ahead of
            // every parsed time; mode 16 does the same for slot items.
            15 ->
                compareValues(
                    AppointmentTimeParser.parseDateTime((o1 as AppointmentItem).startTime)
                        ?: OffsetDateTime.MIN,
                    AppointmentTimeParser.parseDateTime((o2 as AppointmentItem).startTime)
                        ?: OffsetDateTime.MIN,
                )
            16 ->
                compareValues(
                    CalendarDayUtils.parseOffsetDateTime((o1 as WelvaNorSlotItem).startTime)
                        ?: OffsetDateTime.MIN,
                    CalendarDayUtils.parseOffsetDateTime((o2 as WelvaNorSlotItem).startTime)
                        ?: OffsetDateTime.MIN,
                )
            17 -> (o1 as CommentItem).sortKey.compareTo((o2 as CommentItem).sortKey)
            18 -> (o1 as Segment).index - (o2 as Segment).index
            19 -> (o1 as IntArray)[0] - (o2 as IntArray)[0]
            // Ascending by top edge: tops 40 and 120 give -80, so the upper view comes first.
            20 -> (o1 as View).top - (o2 as View).top
            21 -> (o1 as SpanItem).order - (o2 as SpanItem).order
            22 -> (o1 as RowItem).index.compareTo((o2 as RowItem).index)
            23 ->
                (o1 as MFAgreement).agreedDate.compareTo((o2 as MFAgreement).agreedDate)
            24 ->
                (o1 as ActivityEntity).sortKey.compareTo((o2 as ActivityEntity).sortKey)
            25 ->
                (o1 as GSScheduleItem).title.compareTo((o2 as GSScheduleItem).title)
            // Same ordering as mode 24.
            26 ->
                (o1 as ActivityEntity).sortKey.compareTo((o2 as ActivityEntity).sortKey)
            27 ->
                (o1 as BookingItem).sortKey().compareTo((o2 as BookingItem).sortKey())
            // Same ordering as mode 27, by the value sortKey() returns.
            28 ->
                (o1 as BookingItem).sortKey().compareTo((o2 as BookingItem).sortKey())
            else -> compareValues((o1 as ZipEntry).canonicalPath, (o2 as ZipEntry).canonicalPath)
        }
    }
}
