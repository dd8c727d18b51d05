/*
 * Shows a list of participants inside a modal bottom sheet, in one of two layouts.
 * ParticipantListBottomSheet picks the layout from showLeaderboard. The leaderboard layout,
 * ParticipantsContent, adds a column header and numbered rows with an optional metric. The compact
 * layout, ParticipantListCard, shows smaller rows without rank or metric. Both layouts check their
 * state in the same order: loading first, then error, then an empty list, then one ParticipantRow
 * per participant, numbered in the order the caller passes them.
 */
package app.challenge.participants

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.albelix.lambethcouncil.R
import sj.Participant
import sj.SpotStatus

@OptIn(ExperimentalMaterial3Api::class)
@Composable
public fun ParticipantListBottomSheet(
    participants: List<Participant>,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    limit: Long? = null,
    expanded: Boolean = false,
    showLeaderboard: Boolean,
    capacity: Int? = null,
    isLoading: Boolean = false,
    errorMessage: String? = null,
    timeLabel: String? = null,
    spotStatus: SpotStatus? = null,
    metricLabel: String? = null,
    currentUserId: String? = null
): Unit {
    // With skipPartiallyExpanded set to true, the sheet opens at full height and never stops
    // halfway.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Dismissing the sheet only calls onDismiss; the caller must then stop composing this sheet.
    // Only the top corners are rounded, so the sheet sits flush with the bottom edge.
    ModalBottomSheet(onDismissRequest = onDismiss, modifier = modifier, sheetState = sheetState, shape = RoundedCornerShape(
        topStart = 16.dp,
        topEnd = 16.dp,
        bottomEnd = 0.dp,
        bottomStart = 0.dp
    ), containerColor = Color(4294967295L)) {
        // showLeaderboard has no default, so every caller must choose a layout.
        if (showLeaderboard) {
            // capacity, timeLabel, spotStatus, metricLabel and currentUserId reach only this
            // leaderboard branch, while expanded reaches only the card branch.
            ParticipantsContent(participants, limit, capacity, onDismiss, isLoading, errorMessage, timeLabel, spotStatus, metricLabel, currentUserId)
        } else {
            // errorMessage comes before isLoading here, which is the reverse of
            // ParticipantsContent's parameter order, so keep the arguments in this order when
            // editing.
            ParticipantListCard(participants, limit, expanded, onDismiss, errorMessage, isLoading)
        }
    }
}

/**
 * Lays out the header card, then a "# Participants" / time header row, then a body chosen by
 * loading, error or list state, followed by bottom spacing.
 */
@Composable
public fun ParticipantsContent(
    participants: List<Participant>,
    limit: Long?,
    capacity: Int?,
    onDismiss: () -> Unit,
    isLoading: Boolean,
    errorMessage: String?,
    timeLabel: String?,
    spotStatus: SpotStatus?,
    metricLabel: String?,
    currentUserId: String?
): Unit {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp, vertical = 10.dp)) {
        Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp), colors = CardDefaults.cardColors(containerColor = Color(4294967295L)), elevation = CardDefaults.elevatedCardElevation(defaultElevation = 4.dp)) {
            // The third argument is always false here, whereas ParticipantListCard passes its
            // expanded flag through.
            with(ParticipantsCardContent(onDismiss, limit, false)) { invoke() }
        }
        Spacer(modifier = Modifier.height(24.dp))
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
            Row(horizontalArrangement = Arrangement.spacedBy(4.dp), verticalAlignment = Alignment.Top) {
                Text(text = "#", style = TextStyle(color = Color(4278388498L), fontSize = 14.sp, fontWeight = FontWeight(
                    weight = 600
                ), fontFamily = FontFamily(
                    Font(R.font.manrope_semibold_file)
                )))
                Text(text = "Participants", style = TextStyle(color = Color(4278388498L), fontSize = 14.sp, fontWeight = FontWeight(
                    weight = 600
                ), fontFamily = FontFamily(
                    Font(R.font.manrope_semibold_file)
                )))
            }
            // A null timeLabel falls back to "Time", but a blank string is shown as it is.
            Text(text = timeLabel ?: "Time", style = TextStyle(color = Color(4278388498L), fontSize = 14.sp, fontWeight = FontWeight(
                weight = 600
            ), fontFamily = FontFamily(
                Font(R.font.manrope_semibold_file)
            )))
        }
        Spacer(modifier = Modifier.height(24.dp))
        // Loading takes priority over an error, and an error hides the rows even when participants
        // is not empty.
        if (isLoading) {
            LoadingIndicator()
        } else if (errorMessage != null) {
            ParticipantMessage(errorMessage)
        } else if (participants.isEmpty()) {
            Box(modifier = Modifier.fillMaxWidth().padding(vertical = 32.dp), contentAlignment = Alignment.Center) {
                Text(text = "No participants yet", color = Color(4285231744L), textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyMedium)
            }
        } else {
            LazyColumn(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(16.dp)) {
                // Ranks come from list position, not from any field of Participant, so the caller
                // must sort the list beforehand; the first item shows 1.
                itemsIndexed(participants) { index, participant ->
                    ParticipantRow(true, index + 1, participant, metricLabel, currentUserId)
                }
            }
        }
        Spacer(modifier = Modifier.height(32.dp))
    }
}

/**
 * expanded switches between two styles: the rank number and trailing metric appear only when it is
 * true, and the avatar shrinks from 40dp to 28dp with 12sp initials instead of 14sp.
 */
@Composable
public fun ParticipantRow(
    expanded: Boolean,
    position: Int,
    participant: Participant,
    metricLabel: String? = null,
    currentUserId: String? = null
): Unit {
    // The signed-in user's own entry is highlighted.
    val isCurrentUser = participant.id != null && currentUserId != null && participant.id == currentUserId
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(if (expanded) 12.dp else 8.dp), verticalAlignment = Alignment.CenterVertically) {
        if (expanded) {
            // The rank and the metric use the highlight colour for the current user, while the
            // name always keeps the normal colour.
            Text(text = position.toString(), style = TextStyle(color = if (isCurrentUser) Color(4278412800L) else Color(4281811281L), fontSize = 14.sp, fontWeight = FontWeight(
                weight = 500
            ), fontFamily = FontFamily(
                Font(R.font.manrope_medium_file)
            )))
        }
        // weight(1f) gives the avatar and name all the width that is left over, which pushes the
        // trailing metric to the far end of the row.
        Row(modifier = Modifier.weight(1f), horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            Spacer(modifier = Modifier.height(6.dp))
            Box(modifier = Modifier.size(if (expanded) 28.dp else 40.dp).clip(CircleShape).background(
                color = Color(4293257195L)
            ), contentAlignment = Alignment.Center) {
                Text(text = participant.initials, style = TextStyle(color = Color(4285231744L), fontSize = if (expanded) 12.sp else 14.sp, fontWeight = FontWeight(
                    weight = 500
                ), fontFamily = FontFamily(
                    Font(R.font.manrope_medium_file)
                )))
            }
            Text(text = participant.name, style = TextStyle(color = Color(4281811281L), fontSize = 14.sp, fontWeight = FontWeight(
                weight = 500
            ), fontFamily = FontFamily(
                Font(R.font.manrope_medium_file)
            )))
        }
        if (expanded) {
            // The trailing text is built again on each recomposition of an expanded row.
            val trailing: StringBuilder = java.lang.StringBuilder()
            // The metric is shown only when the value is present and the label is not blank; for
            // example, a value of 3.14159 with label "km" produces " 3.14km". String.format uses
            // the default locale, so the decimal separator can be a comma.
            if (participant.metricValue != null && metricLabel != null && !metricLabel.isBlank()) {
                trailing.append(" " + String.format("%.2f", participant.metricValue) + metricLabel)
            }
            // When the condition fails this Text is still emitted with empty content, so the row
            // keeps the same structure.
            Text(text = trailing.toString(), style = TextStyle(color = if (isCurrentUser) Color(4278412800L) else Color(4281811281L), fontSize = 14.sp, fontWeight = FontWeight(
                weight = 500
            ), fontFamily = FontFamily(
                Font(R.font.manrope_medium_file)
            )))
        }
    }
}

/**
 * Compact variant: a header card, then the same loading, error, empty or rows body, without a
 * column header.
 */
@Composable
public fun ParticipantListCard(
    participants: List<Participant>,
    limit: Long?,
    expanded: Boolean,
    onDismiss: () -> Unit,
    errorMessage: String?,
    isLoading: Boolean
): Unit {
    Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp, vertical = 10.dp)) {
        Card(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp), colors = CardDefaults.cardColors(containerColor = Color(4294967295L)), elevation = CardDefaults.elevatedCardElevation(defaultElevation = 4.dp)) {
            // Here the header card gets the caller's expanded flag, unlike the leaderboard path.
            with(ParticipantsCardContent(onDismiss, limit, expanded)) { invoke() }
        }
        Spacer(modifier = Modifier.height(24.dp))
        if (isLoading) {
            LoadingIndicator()
        } else if (errorMessage != null) {
            ParticipantMessage(errorMessage)
        } else {
            if (participants.isEmpty()) {
                Box(modifier = Modifier.fillMaxWidth().padding(vertical = 32.dp), contentAlignment = Alignment.Center) {
                    Text(text = "No participants yet", color = Color(4285231744L), textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyMedium)
                }
            } else {
                LazyColumn(modifier = Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(16.dp)) {
                    // Rows get expanded set to false, so the position argument is never shown, and
                    // without currentUserId no row is highlighted.
                    itemsIndexed(participants) { index, participant ->
                        ParticipantRow(false, index + 1, participant)
                    }
                }
            }
            // This trailing space is added only after the empty message or the rows, not after the
            // loading or error states.
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}

@Composable
public fun ParticipantMessage(message: String): Unit {
    // Uses the same 32dp vertical padding and centering as the empty-list message, so the
    // different states line up.
    Box(modifier = Modifier.fillMaxWidth().padding(vertical = 32.dp), contentAlignment = Alignment.Center) {
        Column(horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(text = message, color = Color(4292617766L), textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyMedium)
        }
    }
}

@Composable
public fun LoadingIndicator(): Unit {
    // Shows an indeterminate 24dp spinner that runs until the caller sets isLoading back to false.
    Box(modifier = Modifier.fillMaxWidth().padding(vertical = 32.dp), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(modifier = Modifier.size(24.dp), color = Color(4282595530L))
    }
}
