/*
 * Renders the body of a challenge card's participants section in one of two layouts, chosen by
 * which constructor built the object. The first constructor gives a single green text row that
 * shows either the participant text or a fallback text. The second gives a "Participants" header
 * with an info button, plus a row holding an optional icon and count and an optional "You joined"
 * label. The instance holds only immutable state, and the composable is invoked as an extension on
 * a ColumnScope, so its output joins the caller's Column.
 */
package app.challenge.participants

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.albelix.lambethcouncil.R

class ParticipantsCardContent {
    @Composable
    operator fun ColumnScope.invoke() {
        // kind is fixed at construction: 0 comes only from the three-argument text constructor,
        // and 1 comes only from the constructor that takes onClick and a participant count.
        when (kind) {
            0 -> {
                Row(
                    modifier = Modifier
                        .padding(horizontal = 8.dp, vertical = 4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    if(isRegistered){
                        // Kind 0 is set only by the first constructor, which assigns non-null
                        // participant and fallbackText, so the !! assertions in this branch hold.
                        Text( text = participant!!,
                            color =  Color(0xFF036600),
                            fontSize = 14.sp,
                            lineHeight = 22.sp,
                            fontWeight = FontWeight(600),
                            fontFamily = FontFamily(Font(R.font.manrope_semibold_file)))
                    }else{
                        // When not registered, the fallback text is shown instead, styled from the
                        // theme's bodyMedium rather than with the explicit Manrope font and sizes
                        // used above.
                        Text( text = fallbackText!!,
                            color =  Color(0xFF036600),
                            style = MaterialTheme.typography.bodyMedium.copy(
                                fontWeight = FontWeight.SemiBold
                            )
                        )
                    }

                }
            }
            else -> {
                // Kind 1 branch: a full-width column with 14.dp between the header row and the
                // count row.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp, vertical = 14.dp),
                    verticalArrangement = Arrangement.spacedBy(14.dp)
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = "Participants",
                            style = TextStyle(
                                color = Color(0xFF374151),
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold,
                                fontFamily = FontFamily(Font(R.font.manrope_bold_file))
                            )
                        )
                        // onClick is non-null for kind 1 because only the second constructor sets
                        // that kind, and it takes a non-null lambda.
                        IconButton(
                            onClick = onClick!!,
                            modifier = Modifier.size(18.dp)
                        ) {
                            Icon(imageVector = Icons.Filled.Info, contentDescription = null)
                        }
                    }
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The inner Row groups the icon, count and joined label on the left, with
                        // 3.dp between items, while the outer SpaceBetween row leaves the right
                        // side empty.
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(3.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // A null count hides both the icon and the number, while "You joined"
                            // still depends on isRegistered alone, so the label can appear with no
                            // count beside it.
                            if (participantCount != null) {
                                Icon(
                                    painter = painterResource(R.drawable.ic_fitness_participants),
                                    contentDescription = "Participants",
                                    modifier = Modifier.size(15.dp),
                                    tint = Color(0xFF048000)
                                )
                                Text(
                                    text = participantCount.toString(),
                                    style = TextStyle(
                                        color = Color(0xFF048000),
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.Bold,
                                        fontFamily = FontFamily(Font(R.font.manrope_bold_file))
                                    )
                                )
                            }
                            if (isRegistered) {
                                Text(
                                    text = "You joined",
                                    modifier = Modifier.padding(start = 4.dp),
                                    style = TextStyle(
                                        color = Color(0xFF048000),
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.SemiBold,
                                        fontFamily = FontFamily(Font(R.font.manrope_semibold_file))
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the kind 0 layout. onClick and participantCount stay null because that branch never
     * reads them.
     */
    constructor(participant: String, fallbackText: String, isRegistered: Boolean) {
        this.kind = 0
        this.participant = participant
        this.fallbackText = fallbackText
        this.onClick = null
        this.participantCount = null
        this.isRegistered = isRegistered
    }

    // 0: single text row, 1: participants summary with count and info button
    private val kind: Int
    /**
     * Each text field is nullable because each constructor fills only the fields its own kind
     * reads.
     */
    private val participant: String?
    private val fallbackText: String?
    constructor(onClick: () -> Unit, participantCount: Long?, isRegistered: Boolean) {
        // Builds the kind 1 layout. participant and fallbackText stay null because that branch
        // never reads them.
        this.kind = 1
        this.participant = null
        this.fallbackText = null
        this.onClick = onClick
        this.participantCount = participantCount
        this.isRegistered = isRegistered
    }

    /**
     * Nullable only because kind 0 has no button; the kind 1 branch dereferences it with !!.
     */
    private val onClick: (() -> Unit)?
    private val participantCount: Long?
    private val isRegistered: Boolean
}
