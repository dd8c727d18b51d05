/*
 * Draws one of three card composables from a single object that Compose calls as a function of a
 * composer and change flags. caseIndex picks the branch, and target, showActions and callback are
 * cast to the types that branch needs. Branch 0 passes a PushOption and a (PushOption) -> Unit
 * handler to OptionItem. Branch 1 passes a CalendarDayUi and a no-argument handler to Chip. Every
 * other index draws a challenge card for a ChallengeItem. Each branch hands its content to
 * composable, which runs it with the composer and flags that invoke received.
 */
package com.albelix.mfmodules.presentation.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex

import coil3.compose.AsyncImage

import com.albelix.lambethcouncil.R
import com.albelix.v2.sessions.ui.subviews.calendarView.Chip
import com.albelix.v2.sessions.ui.subviews.calendarView.CalendarDayUi

import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

import app.ui.auth.BaseButton
import app.ui.auth.ButtonStyle
import challenge2.ChallengeItem
import app.ui.daterange.DateRangeView
import pushsettings.PushOption

/**
 * target and callback are stored untyped, so if caseIndex and their real types disagree, the error
 * only shows up as a ClassCastException when invoke runs.
 */
class SessionCardComposable(
    val target: Any?,
    val showActions: Boolean,
    val callback: Function<*>,
    changed: Int,
    val caseIndex: Int
) : Function2<Any?, Any?, Any?> {

    /**
     * Builds the challenge-card form. The item becomes target, onCardClick becomes callback, the
     * change flags start at 0, and caseIndex 2 falls through to the else branch of invoke.
     */
    constructor(showActions: Boolean, item: ChallengeItem, onCardClick: () -> Unit)
            : this(item, showActions, onCardClick, 0, 2)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Any?, changed: Any?): Any? {
        // composer must be the Composer supplied by the Compose runtime and changed the changed
        // flags; any other values fail the casts in composable.
        when (caseIndex) {
            // Index 0 needs target to be a PushOption and callback to accept one PushOption.
            // showActions is passed through as the second argument.
            0 -> composable(composer, changed) {
                OptionItem(
                    target as PushOption,
                    showActions,
                    callback as (PushOption) -> Unit
                )
            }
            // Index 1 needs target to be a CalendarDayUi and callback to take no arguments.
            // showActions is again passed through unchanged.
            1 -> composable(composer, changed) {
                Chip(
                    target as CalendarDayUi,
                    showActions,
                    callback as () -> Unit
                )
            }
            else -> composable(composer, changed) {
                // Challenge card: badge, title and dates, participants, join/view button and a completed tick
                val item = target as ChallengeItem
                // The Join and View buttons both call this one handler. Nothing else on the card
                // is given a click modifier.
                val onCardClick = callback as () -> Unit
                run {
                    // The outer Box lets the completed tick, added after the Row, sit over the
                    // Row's top-end corner instead of being laid out beside it.
                    Box(modifier = Modifier.fillMaxSize()) {
                        // A fixed 120.dp height less 8.dp padding on each side leaves 104.dp of
                        // content height. That height is shared by the badge, the text column and
                        // the button, with 8.dp gaps between them.
                        Row(
                            modifier = Modifier.fillMaxWidth().height(120.dp).padding(8.dp),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            // The badge area is a fixed 68.dp wide and spans the full content
                            // height. Its background still shows when badgeIcon or its iconUrl is
                            // null; only the image is left out.
                            Box(
                                modifier = Modifier
                                    .width(68.dp)
                                    .fillMaxHeight()
                                    .background(Color(0xFFF9FAFB), RoundedCornerShape(8.dp)),
                                contentAlignment = Alignment.Center
                            ) {
                                val iconUrl = item.badgeIcon?.iconUrl
                                if (iconUrl != null) {
                                    AsyncImage(
                                        model = iconUrl,
                                        contentDescription = null,
                                        modifier = Modifier.size(49.dp)
                                    )
                                }
                            }
                            // Weight 1f gives the text column the width left over after the 68.dp
                            // badge, the 80.dp button and the two 8.dp gaps.
                            Column(modifier = Modifier.weight(1f).fillMaxWidth()) {
                                // A null start text still renders an empty Text, so the column
                                // keeps this element and its 4.dp bottom padding.
                                Text(
                                    text = item.challengeStartText ?: "",
                                    modifier = Modifier.padding(bottom = 4.dp),
                                    style = TextStyle(
                                        color = Color(0xFF004ECC),
                                        fontSize = 12.sp,
                                        fontWeight = FontWeight.Medium,
                                        fontFamily = FontFamily(Font(R.font.manrope_medium_file)),
                                        lineHeight = 16.sp
                                    )
                                )
                                // This Box stacks the title Row with the trending and recurring
                                // icons. The icons are drawn over the title at offsets rather than
                                // placed beside it.
                                Box(modifier = Modifier.fillMaxWidth()) {
                                    Row(
                                        modifier = Modifier.fillMaxWidth(),
                                        verticalAlignment = Alignment.Top
                                    ) {
                                        // The title is limited to two lines and ends with an
                                        // ellipsis when longer.
                                        Text(
                                            text = item.title,
                                            overflow = TextOverflow.Ellipsis,
                                            maxLines = 2,
                                            style = TextStyle(
                                                color = Color(0xFF000000),
                                                fontSize = 14.sp,
                                                fontWeight = FontWeight.Bold,
                                                fontFamily = FontFamily(Font(R.font.manrope_bold_file)),
                                                lineHeight = 18.sp
                                            )
                                        )
                                    }
                                    // Both null and false hide the trending icon; only true shows
                                    // it.
                                    item.isTrending?.let { trending ->
                                        if (trending) {
                                            // Modifier order matters here. Size 16.dp and then
                                            // 2.dp padding leave a 12.dp area. The offset moves
                                            // that area 16.dp toward the start, and the circle
                                            // background is drawn only inside the shifted area.
                                            // zIndex 1f draws it above the title.
                                            Box(
                                                modifier = Modifier
                                                    .size(16.dp)
                                                    .padding(2.dp)
                                                    .offset(x = (-16).dp)
                                                    .zIndex(1f)
                                                    .background(Color(0xFFFFFFFF), CircleShape)
                                            ) {
                                                Icon(
                                                    painter = painterResource(R.drawable.ic_fitness_flash),
                                                    contentDescription = null,
                                                    modifier = Modifier.align(Alignment.Center),
                                                    tint = Color(0xFFF48B33)
                                                )
                                            }
                                        }
                                    }
                                    // Same null-or-false rule as the trending flag. TopEnd pins
                                    // the icon to the Box's end edge, and the 88.dp offset then
                                    // moves it further toward the end.
                                    item.isRecurring?.let { recurring ->
                                        if (recurring) {
                                            Icon(
                                                painter = painterResource(R.drawable.ic_recurring),
                                                contentDescription = null,
                                                modifier = Modifier
                                                    .size(16.dp)
                                                    .offset(x = 88.dp)
                                                    .zIndex(1f)
                                                    .align(Alignment.TopEnd),
                                                tint = Color(0xFF030712)
                                            )
                                        }
                                    }
                                }
                                Spacer(modifier = Modifier.height(4.dp))
                                // The date range appears only when both dates are non-null. Each
                                // must be an ISO offset date-time with date, time and UTC offset,
                                // or OffsetDateTime.parse throws DateTimeParseException during
                                // composition.
                                item.startDate?.let { startDate ->
                                    item.endDate?.let { endDate ->
                                        val formatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME
                                        // toLocalDate drops the time and keeps the calendar day at
                                        // the string's own offset, not at the device's time zone.
                                        val start = OffsetDateTime.parse(startDate, formatter).toLocalDate()
                                        val end = OffsetDateTime.parse(endDate, formatter).toLocalDate()
                                        DateRangeView(
                                            start,
                                            end,
                                            TextStyle(
                                                color = Color(0xFF374151),
                                                fontSize = 12.sp,
                                                fontWeight = FontWeight.Medium,
                                                fontFamily = FontFamily(Font(R.font.manrope_medium_file)),
                                                lineHeight = 16.sp
                                            ),
                                            Modifier
                                        )
                                    }
                                }
                                // This weighted Spacer takes the height left in the column, which
                                // pushes the participants row to the bottom.
                                Spacer(modifier = Modifier.weight(1f, true))
                                Row(
                                    horizontalArrangement = Arrangement.spacedBy(2.dp),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // The icon is 16.dp with 1.dp padding, so the drawn glyph gets
                                    // 14.dp. It is the only element on the card with a content
                                    // description besides the tick.
                                    Icon(
                                        painter = painterResource(R.drawable.ic_fitness_participants),
                                        contentDescription = "Participants",
                                        modifier = Modifier.size(16.dp).padding(1.dp),
                                        tint = Color(0xFF030712)
                                    )
                                    // A null count renders as "0", whether or not the user has
                                    // joined.
                                    val participants = (item.participantCount ?: 0).toString()
                                    Text(
                                        text = participants,
                                        overflow = TextOverflow.Ellipsis,
                                        maxLines = 1,
                                        style = TextStyle(
                                            color = Color(0xFF030712),
                                            fontSize = 12.sp,
                                            fontWeight = FontWeight.Medium,
                                            fontFamily = FontFamily(Font(R.font.manrope_medium_file)),
                                            lineHeight = 16.sp
                                        )
                                    )
                                }
                            }
                            // With showActions false the label is always View. With showActions
                            // true it is View only when hasJoined is exactly true, so null and
                            // false both give Join.
                            val buttonText = if (!showActions || item.hasJoined == true) "View" else "Join"
                            // Outlined only for a joined user with actions shown; the other cases
                            // are Filled. Example: showActions true and hasJoined null give Join,
                            // Filled. showActions false and hasJoined true give View, Filled.
                            // showActions true and hasJoined true give View, Outlined.
                            val buttonStyle = if (!showActions) {
                                ButtonStyle.Filled
                            } else if (item.hasJoined == true) {
                                ButtonStyle.Outlined
                            } else {
                                ButtonStyle.Filled
                            }
                            // Align Bottom places the 80 by 26 dp button at the bottom of the
                            // row's content area, level with the participants count at the foot of
                            // the text column.
                            BaseButton(
                                buttonText,
                                onCardClick,
                                Modifier.align(Alignment.Bottom).width(80.dp).height(26.dp),
                                buttonStyle,
                                textStyle = TextStyle(
                                    color = Color(0xFF4338CA),
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.SemiBold,
                                    fontFamily = FontFamily(Font(R.font.manrope_semibold_file)),
                                    lineHeight = 16.sp
                                )
                            )
                        }
                        // The tick needs all three conditions: actions shown, hasJoined exactly
                        // true, and a userProgress whose value equals 100. A null userProgress or
                        // any other value keeps it hidden.
                        if (showActions && item.hasJoined == true && item.userProgress?.value == 100) {
                            // Because it is drawn after the Row inside the outer Box, the tick
                            // paints above the card content, 8.dp in from the top-end corner.
                            Box(modifier = Modifier.align(Alignment.TopEnd).padding(8.dp)) {
                                Icon(
                                    painter = painterResource(R.drawable.ic_fitness_tick),
                                    contentDescription = "Completed",
                                    modifier = Modifier.size(18.dp),
                                    tint = Color(0xFF06B300)
                                )
                            }
                        }
                    }
                }
            }
        }
        // invoke always returns Unit whichever branch ran, so callers get nothing back beyond what
        // was composed.
        return Unit
    }

    // Runs the composable content with the composer and change flags this lambda receives.
    @Suppress("UNCHECKED_CAST")
    private fun composable(composer: Any?, changed: Any?, content: @Composable () -> Unit) {
        (content as (Composer, Int) -> Unit)(composer as Composer, changed as Int)
    }
}
