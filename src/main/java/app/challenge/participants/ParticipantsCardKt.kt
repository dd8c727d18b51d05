/*
 * Draws a challenge participants card with Jetpack Compose. The outer card is always drawn, and
 * when showList is set it holds a progress bar, then either a rank line or a participants header,
 * then a participant count with a "You joined" note, and last the list of participants.
 * ParticipantsCard passes its arguments on to ParticipantsCardContent, which chooses between the
 * ranked layout (expanded) and the plain layout and builds both from ParticipantRow,
 * RankedParticipantRow, ParticipantCount and YouJoinedLabel. No state is held here: each
 * recomposition draws only from the parameters, and a null rank or count is shown as 0. onViewAll
 * is the only callback, and it is tied to the leaderboard or list link.
 */
package app.challenge.participants

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.albelix.lambethcouncil.R
import sj.Participant
import app.theme.TypefaceProvider.manrope_bold as manropeBold
import app.theme.TypefaceProvider.manrope_medium as manropeMedium
import app.theme.TypefaceProvider.manrope_semibold as manropeSemiBold
import com.albelix.v2.sessionDetail.subviews.DashedDivider
import com.albelix.v2.utility.AsyncTaskRunner
import kotlin.collections.emptyList
import kotlin.collections.listOf

/**
 * Outer entry point with a default for every parameter, so it can be called with no arguments.
 * When showList is false the bordered card is still drawn but stays empty. isBookable is taken
 * here but is not passed into the content.
 */
@Composable
fun ParticipantsCard(
    participants: List<Participant> = emptyList(),
    expanded: Boolean = false,
    showList: Boolean = false,
    rank: Int? = null,
    count: Long? = null,
    progressLabel: String? = null,
    progress: Long? = null,
    isBookable: Boolean = false,
    onViewAll: (()->Unit)? = null
) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp), // rounded corners
        border = BorderStroke(1.dp, Color(0xFFE5E7EB)), // light gray border
        colors = CardDefaults.cardColors(
            containerColor = Color(0xFFF9FAFB) // off-white background
        )
    ) {
        // Every piece of content sits behind this flag, so callers must set showList = true to see
        // any progress, rank or list.
        if (showList) {
            ParticipantsCardContent(
                participants = participants,
                rank = rank,
                count = count,
                progressLabel = progressLabel,
                progress = progress,
                expanded = expanded,
                onViewAll = onViewAll
            )
        }
    }
}

/**
 * Draws the empty state: a bordered card with no content, since showList keeps its default of
 * false.
 */
@Preview(showBackground = true)
@Composable
fun ParticipantsCardEmptyPreview() {
    ParticipantsCard()
}

/**
 * Draws the plain layout. count is null here, so the header shows the "View list >" link, no count
 * or "You joined" row appears, and the six people are listed without ranks.
 */
@Preview(showBackground = true)
@Composable
fun ParticipantsCardPreview() {
    ParticipantsCard(
        participants = listOf(
            Participant("OS", "Oliver Smithson"),
            Participant("EJ", "Emily Johnson"),
            Participant("JB", "James Browning"),
            Participant("SW", "Sophia Williams"),
            Participant("LJ", "Liam Jones"),
            Participant("IT", "Isabella Taylor"),
        ),
        showList = true
    )
}


/**
 * Draws the ranked layout: a 30% progress bar, rank 4 out of 35, and the five people numbered 1 to
 * 5 in list order. Because 35 is greater than 5, the count is shown next to "You joined". The two
 * entries with the same initials show that rows are not keyed by initials.
 */
@Preview(showBackground = true)
@Composable
fun ParticipantsCardYourProgressPreview() {
    ParticipantsCard(
        participants = listOf(
            Participant("JB", "James Browning"),
            Participant("LJ", "Liam Jones"),
            Participant("LJ", "Liam Johnson"),
            Participant("OS", "Oliver Smithson"),
            Participant("EJ", "Emily Johnson")
        ),
        expanded = true,
        showList= true,
        rank = 4,
        count = 35,
        progressLabel = "6 of 20hrs completed",
        progress = 30
    )
}

/**
 * Fixed green label. ParticipantsCardContent shows it whenever count is non-null, with the count
 * next to it or on its own.
 */
@Composable
fun YouJoinedLabel() {
    Text(
        text = "You joined",
        modifier = Modifier.padding(top = 2.dp),
        style = TextStyle(
            color = Color(0xFF048000),
            fontSize = 14.sp, // text-sm = 14px
            fontWeight = FontWeight(600),
            fontFamily = manropeSemiBold
        )
    )
}

/**
 * One person drawn as a grey circle holding the initials, followed by the full name. Only the
 * initials and name properties of Participant are read.
 */
@Composable
fun ParticipantRow(participant: Participant) {
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The circle is sized at 28dp and then clipped, so the grey background fills only the
        // circle. Initials that are too long are not shortened here.
        Box(
            modifier = Modifier
                .size(28.dp) // ~ w-7 h-7
                .clip(CircleShape)
                .background(Color(0xFFE5E7EB)),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = participant.initials,
                style = MaterialTheme.typography.bodySmall.copy(
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Medium
                ),
                fontFamily = manropeMedium,
                fontWeight = FontWeight(500),
                color = Color(0xFF6B7280)
            )
        }
        // fontWeight is passed both inside the style copy and as its own argument; the separate
        // argument takes precedence over the style.
        Text(
            text = participant.name,
            style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Medium),
            fontFamily = manropeBold,
            fontWeight = FontWeight(500),
            color = Color(0xFF374151)
        )
    }
}

/**
 * Puts a number in front of a ParticipantRow. The caller picks the number: ParticipantsCardContent
 * passes the list position plus one.
 */
@Composable
fun RankedParticipantRow(rank: Int, participant: Participant) {
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            text = rank.toString(),
            color = Color(0xFF374151),
            style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Medium)
        )

        // This nested row also uses fillMaxWidth, so it takes up the space left after the rank
        // number.
        ParticipantRow(participant = participant)
    }
}

/**
 * A pill with a people icon and a number. The isBookable argument is not read.
 */
@Composable
fun ParticipantCount(
    count: Long?,
    isBookable: Boolean
) {
    Row(
        modifier = Modifier
            .background(
                color = Color(0xFFF9FAFB),
                shape = RoundedCornerShape(20.dp)
            )
            .padding(top = 2.dp),
        horizontalArrangement = Arrangement.spacedBy(3.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_fitness_participants),
            contentDescription = "Participants",
            modifier = Modifier.size(15.dp),
            tint = Color(0xFF030712)
        )

        // A null count is shown as "0". Callers in this file only reach this line with a non-null
        // count.
        Text(
            text = "${count ?: 0}",
            color = Color(0xFF030712),
            style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold)
        )

    }
}

/**
 * Lays out the card content from top to bottom: the progress section, a dashed divider, then the
 * rank line (expanded) or the participants header, then the count and joined row, a solid divider,
 * and the participant rows. Each part reads only its own parameters, so changing one part does not
 * affect the others.
 */
@Composable
fun ParticipantsCardContent(
    participants: List<Participant>,
    rank: Int?,
    count: Long?,
    progressLabel: String?,
    progress: Long?,
    expanded: Boolean,
    onViewAll: (() -> Unit)?
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 24.dp, top = 25.dp, end = 24.dp, bottom = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(18.dp),
            horizontalAlignment = Alignment.Start,
            modifier = Modifier.fillMaxWidth()
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Your progress
                Text(
                    text = "Your progress",
                    fontFamily = manropeMedium,
                    fontWeight = FontWeight(500),
                    color = Color(0xFF030712)
                )
            }
            // Progress bar
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.Start,

                ) {
                // The grey track spans the full width. The green fill below is drawn inside it and
                // sized as a fraction of that width.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(6.dp) // progress thickness
                        .clip(RoundedCornerShape(999.dp)) // fully rounded
                        .background(Color(0xFFE5E7EB)) // unfilled part
                ) {
                    // progress is read as a percentage. It is divided by 100f, which gives float
                    // division, and the result is kept between 0 and 1. For example, 30 gives 0.3
                    // of the width, null gives 0 and no fill shows, and 150 gives 1.5, which is
                    // coerced to a full bar.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth(((progress ?: 0) / 100f).coerceIn(0f, 1f))
                            .height(6.dp)
                            .clip(RoundedCornerShape(999.dp))
                            .background(Color(0xFF06B300)) // filled part
                    )
                }

                // Progress label
                if (!progressLabel.isNullOrBlank()) {
                    // Shown only when the label has visible text, so a null, empty or all-space
                    // label leaves no gap under the bar.
                    Text(
                        text = progressLabel,
                        modifier = Modifier.padding(top = 13.dp),
                        color = Color(0xFF036600),
                        fontFamily = manropeMedium,
                        fontWeight = FontWeight(500),
                        fontSize = 16.sp,
                        lineHeight = 20.sp
                    )
                }
            }
        }

        Spacer(modifier = Modifier.height(24.dp))
        // The dash and gap lengths are raw float values and are not converted from dp.
        DashedDivider(
            color = Color(0xFFE5E7EB),
            dashLength = 10f,
            gapLength = 10f
        )
        Spacer(modifier = Modifier.height(16.dp))
        // rank and leaderboard, or participants header
        if (expanded) {
            // Expanded branch: shows the user's own rank out of count, and a leaderboard link on
            // the right.
            Text(
                text = "Your rank",
                style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.SemiBold),
                color = Color(0xFF030712)
            )

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {

                    // Rank with ordinal suffix
                    Text(
                        text = "${rank ?: 0}",
                        color = Color(0xFF036600),
                        style = MaterialTheme.typography.bodyMedium.copy(
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold
                        )
                    )
                    // The suffix comes from AsyncTaskRunner.getOrdinalSuffix for the same rank
                    // value, defaulting to 0 when rank is null, so it always matches the number
                    // beside it. The upward offset lifts the smaller text a little above the
                    // baseline of the number.
                    Text(
                        text = AsyncTaskRunner.getOrdinalSuffix(rank ?: 0),
                        modifier = Modifier.offset(y = (-2).dp),
                        color = Color(0xFF036600),
                        style = MaterialTheme.typography.bodySmall.copy(
                            fontSize = 11.sp,
                            fontWeight = FontWeight.Bold
                        )
                    )

                    // "out of X"
                    Spacer(modifier = Modifier.width(4.dp))
                    // count is null-defaulted on its own, so a rank can be shown as "out of 0".
                    Text(
                        text = "out of ${count ?: 0}",
                        color = Color(0xFF030712),
                        style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.SemiBold)
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                }

                // The leaderboard link is left out when there is no one to list.
                if(participants.isNotEmpty()) {
                    Text(
                        "View leaderboard >",
                        style = TextStyle(
                            color = Color(0xFF4338CA),
                            fontSize = 14.sp,
                            fontWeight = FontWeight(600),
                            textAlign = TextAlign.Center,
                            lineHeight = 18.sp
                        ),
                        modifier = Modifier.clickable(enabled = onViewAll != null) {
                            // The clickable modifier is disabled when onViewAll is null, so the
                            // link is still drawn but cannot be tapped.
                            onViewAll?.invoke()
                        })
                }
            }

        } else {
            // Collapsed branch: a "Participants" title with either a count pill or a "View list >"
            // link.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "Participants",
                    color = Color(0xFF030712),
                    fontSize = 14.sp,
                    fontFamily = manropeSemiBold,
                    fontWeight = FontWeight(600),
                    lineHeight = 18.sp
                )

                // The count pill replaces the link only when count equals the number of people
                // passed in, meaning the whole list is already shown. For example, count 6 with 6
                // participants shows the pill, while count 35 with 5 participants, or a null
                // count, shows the link.
                if (count != null && count.toInt() == participants.size) {
                    ParticipantCount(count, true)
                } else {
                    // Tapping this link calls the same onViewAll as the leaderboard link in the
                    // expanded branch.
                    Text(
                        "View list >",
                        style = TextStyle(
                            color = Color(0xFF4338CA),
                            fontSize = 14.sp,
                            fontWeight = FontWeight(600),
                            fontFamily = manropeSemiBold,
                            textAlign = TextAlign.Center,
                            lineHeight = 18.sp
                        ),
                        modifier = Modifier.clickable(enabled = onViewAll != null) { onViewAll?.invoke() }
                    )
                }
            }
        }

        // This row is chosen in both layouts. A null count shows nothing. A count greater than the
        // list size shows the count followed by "You joined". Any other count shows "You joined"
        // alone. For example, 35 against 5 participants gives the count and the label, and 5
        // against 5 gives the label only.
        if(count == null) {
            // nothing shown without a count

        } else if (count > participants.size) {
            //show case with you joined
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Here the count pill can appear a second time. In the collapsed layout, though,
                // the header only shows the pill when count equals the list size, and that case is
                // handled by the else branch, so the two pills are not drawn together there.
                ParticipantCount(count, true)
                Spacer(modifier = Modifier.height(16.dp))
                YouJoinedLabel()
            }
        } else {
            //just you joined
            YouJoinedLabel()
        }
        // Space, a solid divider, and more space separate the summary from the list of people.
        Spacer(modifier = Modifier.height(16.dp))
        Divider(
            color = Color(0xFFE5E7EB)
        )
        Spacer(modifier = Modifier.height(24.dp))
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Both branches draw every participant. No upper limit is set here, so the caller
            // decides how many people to pass in.
            if (expanded) {
                // Ranks come from list order, so the caller must pass participants already sorted.
                // The first entry is shown as 1.
                participants.forEachIndexed { index, participant ->
                    RankedParticipantRow(rank = index + 1, participant = participant)
                }
            } else {
                // The collapsed list shows initials and names only, in the order given.
                participants.forEach { participant ->
                    ParticipantRow(participant)
                }
            }

        }

    }
}
