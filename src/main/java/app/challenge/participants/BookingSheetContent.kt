/*
 * Chooses between two participant layouts for a column-based sheet using the expanded flag, and
 * passes the constructor values straight through. The class holds only fixed inputs. Callers
 * invoke it as an extension on ColumnScope inside a Column.
 */
package app.challenge.participants

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import sj.Participant
import sj.SpotStatus

class BookingSheetContent(
    private val expanded: Boolean,
    private val participants: List<Participant>,
    private val limit: Long?,
    private val count: Int?,
    private val onBack: (() -> Unit),
    private val isFull: Boolean,
    private val title: String,
    private val subtitle: String,
    private val status: SpotStatus?,
    private val footer: String?,
    private val actionLabel: String?,
    private val showLeaderboard: Boolean,
) {
    @Composable
    operator fun ColumnScope.invoke() {
        // Only the expanded branch receives count, subtitle, status, footer and actionLabel.
        // showLeaderboard reaches only the collapsed branch.
        if (expanded) {

            ParticipantsContent(
                participants = participants,
                limit = limit,
                count = count,
                onBack = onBack,
                isFull = isFull,
                title = title,
                subTitle= subtitle,
                status =status,
                footer =footer,
                actionLabel = actionLabel
            )


        }else{

            ParticipantListCard(
                participants = participants,
                limit = limit,
                showAll = showLeaderboard,
                onBack = onBack,
                actionLabel = title,
                isFull = isFull
            )

        }
    }
}
