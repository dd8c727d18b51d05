/*
 * Renders the participants card inside a Column. When the card is both expanded and bookable, it
 * hands every input to ParticipantsCardContent; otherwise it draws its own layout. That layout
 * stacks a header row with a link or a count, then an optional count and joined label chosen by
 * comparing limit with the participant count, then a divider followed by one row per participant
 * or an empty-state message. No state is kept: each choice is recomputed from the constructor
 * values on every composition. A null onViewAll disables the links rather than hiding them.
 */
package app.challenge.participants

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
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

class ParticipantsCardContent2(
    private val expanded:Boolean,
    private val isBookable:Boolean,
    private val participants: List<Participant>,
    private val maxSpots:Int?,
    private val limit:Long?,
    private val subtitle:String?,
    private val spotsLeft:Long?,
    private val showList:Boolean,
    private val onViewAll:(() -> Unit)?,
) {

    @Composable
    operator fun ColumnScope.invoke() {
        // This branch needs expanded and bookable together, so the else branch below runs only
        // when at least one of them is false. Any bookable card that reaches it is therefore
        // collapsed.
        if (expanded && isBookable){
            ParticipantsCardContent(
                participants = participants,
                maxSpots = maxSpots,
                limit = limit,
                subtitle = subtitle,
                spotsLeft = spotsLeft,
                showList = showList,
                onViewAll = onViewAll
            )
        }else {
            // The fallback layout pads 16 dp on the top and sides and 20 dp at the bottom, and
            // left-aligns its children.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = 16.dp, top = 16.dp,
                        end = 16.dp, bottom = 20.dp
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The title is fixed text. Only the right-hand side of this row varies, and
                    // SpaceBetween pushes it to the far edge.
                    Text(
                        text = "Participants",
                        color = Color(0xFF030712),
                        fontSize = 14.sp,
                        fontWeight = FontWeight(600),
                        fontFamily = FontFamily(Font(R.font.manrope_semibold_file)),
                        lineHeight = 18.sp
                    );

                    // The leaderboard link shows only when the list is enabled, the card is
                    // expanded (and so not bookable here) and someone has joined. Every other case
                    // falls through to the choice between the count and the list link.
                    if (showList && expanded && participants.isNotEmpty()){
                        Text(
                            text = "View leaderboard >",
                            modifier = Modifier.clickable(enabled = onViewAll != null){
                                onViewAll?.invoke()
                            },
                            style = TextStyle(
                                color = Color(0xFF4338CA),
                                fontSize = 14.sp,
                                fontWeight = FontWeight(600),
                                textAlign = TextAlign.Center,
                                lineHeight = 18.sp
                            )
                        )
                    }else {
                        if (limit != null) {
                            // A full card shows the count in place of the link. With limit 10 and
                            // 10 participants the count shows; with 7 participants "View list"
                            // shows. The Long limit is narrowed with toInt before the comparison.
                            if (limit.toInt() == participants.size) {
                                ParticipantCount(
                                    limit = limit,
                                    isBookable = isBookable
                                )
                            } else {
                                Text(
                                    text = "View list >",
                                    modifier = Modifier.clickable(enabled = onViewAll != null){
                                        onViewAll?.invoke()
                                    },
                                    style = TextStyle(
                                        color = Color(0xFF4338CA),
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight(600),
                                        textAlign = TextAlign.Center,
                                        lineHeight = 18.sp
                                    )
                                )
                            }
                        } else {
                            // With no limit there is nothing to compare against, so the list link
                            // always shows here.
                            Text(
                                text = "View list >",
                                modifier = Modifier.clickable(enabled = onViewAll != null){
                                    onViewAll?.invoke()
                                },
                                style = TextStyle(
                                    color = Color(0xFF4338CA),
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight(600),
                                    textAlign = TextAlign.Center,
                                    lineHeight = 18.sp
                                )
                            )
                        }
                    }
                }

                // A null limit adds nothing between the header and the divider.
                if (limit == null){

                }else {
                    // When there is room left (for example limit 10 with 6 participants), the
                    // count shows, followed by the joined label if the card is bookable. A card at
                    // or over its limit shows only the joined label, and only when bookable.
                    if (limit > participants.size) {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(4.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            ParticipantCount(
                                limit = limit,
                                isBookable = isBookable
                            )
                            if (isBookable) {
                                Spacer(modifier = Modifier.height(16.dp))
                                YouJoinedLabel()
                            }
                        }
                    } else {
                        if (isBookable) {
                            YouJoinedLabel()
                        }
                    }
                }

                // The gap above the divider is 16 dp when there are rows and 12 dp before the
                // empty message.
                if (participants.isNotEmpty()) {
                    Spacer(modifier = Modifier.height(16.dp))
                    Divider(
                        color = Color(0xFFE5E7EB)
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.spacedBy(16.dp),
                        horizontalAlignment = Alignment.Start
                    ){
                        // Every participant is rendered in list order, 16 dp apart, with no cap or
                        // paging.
                        participants.forEach { participant ->
                            ParticipantRow(participant)
                        }
                    }
                }else {
                    Spacer(modifier = Modifier.height(12.dp))
                    Divider(
                        color = Color(0xFFE5E7EB)
                    )
                    Spacer(modifier = Modifier.height(12.dp))

                    // Shown whenever the list is empty, whatever the limit or flags.
                    Text(
                        text = "No participants yet.",
                        color = Color(0xFF6B7280),
                        fontSize = 12.sp,
                        fontWeight = FontWeight(500),
                        fontFamily = FontFamily(Font(R.font.manrope_medium_file)),
                        textAlign = TextAlign.Start,
                        lineHeight = 16.sp
                    )
                }
            }
        }
    }
}
