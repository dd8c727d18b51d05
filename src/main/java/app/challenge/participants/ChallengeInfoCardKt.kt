/*
 * Draws a white, rounded, elevated summary card for a challenge. The top row shows the start and
 * end dates joined by a dash, with a light-green chip on the right whose content comes from
 * ParticipantsCardContent. A dashed divider follows, then optional Type and Earn entries on the
 * left and a 103 dp badge image or an empty placeholder of the same size on the right. Each entry
 * is drawn by LabelValue, and the two preview functions render the card and a single entry with
 * sample data.
 */
package app.challenge.participants

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.albelix.v2.sessionDetail.subviews.DashedDivider
import app.theme.TypefaceProvider
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade

/**
 * dateStart and dateEnd are shown exactly as passed. A null type or earn drops that entry, and a
 * null or blank badgeUrl shows an empty box instead of an image. highlighted, challengeStartText
 * and challengeEndText are only forwarded to the chip content.
 */
@Composable
fun ChallengeInfoCard(
    dateStart: String,
    dateEnd: String,
    highlighted: Boolean,
    challengeStartText: String,
    challengeEndText: String,
    earn: String?,
    type: String?,
    badgeUrl: String?
) {
    ElevatedCard(
        modifier = Modifier
            .fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = Color.White),
        elevation = CardDefaults.elevatedCardElevation(defaultElevation = 4.dp)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f) makes this column take whatever width the chip leaves. The chip keeps
                // its natural size and stays on the right edge, while long dates are squeezed
                // instead of pushing the chip out.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = dateStart,
                                color = Color(0xFF030712),
                                fontSize = 16.sp,
                                fontFamily = TypefaceProvider.manrope_semibold,
                                fontWeight = FontWeight(600),
                                lineHeight = 20.sp
                            )
                            // The dash is smaller than the dates (12 sp against 16 sp) and has 4
                            // dp of padding on each side, so the range reads as one unit.
                            Text(
                                text = " - ",
                                modifier = Modifier.padding(horizontal = 4.dp),
                                color = Color(0xFF030712),
                                fontSize = 12.sp,
                                fontFamily = TypefaceProvider.manrope_semibold,
                                fontWeight = FontWeight(600),
                                lineHeight = 16.sp
                            )
                            Text(
                                text = dateEnd,
                                color = Color(0xFF030712),
                                fontSize = 16.sp,
                                fontFamily = TypefaceProvider.manrope_semibold,
                                fontWeight = FontWeight(600),
                                lineHeight = 20.sp
                            )


                    }



                }


                Card(
                    shape = RoundedCornerShape(4.dp), // CornerRadius 4
                    colors = CardDefaults.cardColors(containerColor = Color(0xFFE6FFE6)) // Background
                ) {
                    // Builds a ParticipantsCardContent and calls its invoke inside the tinted
                    // card. The arguments go in this order: challengeEndText, then
                    // challengeStartText, then highlighted.
                    with(ParticipantsCardContent(challengeEndText, challengeStartText, highlighted)) { invoke() }
                }



            }

            Spacer(Modifier.height(16.dp))
            // Dashed divider
            DashedDivider(
                color = Color(0xFFE5E7EB),
                dashLength = 10f,
                gapLength = 10f
            )

            Spacer(Modifier.height(12.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // Same weighting as the top row, so the badge area always keeps its fixed 103 dp
                // width and the labels wrap in the remaining space.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    type?.let { LabelValue(label = "Type", value = it) }
                    // This spacer is unconditional. When type is null, a 12 dp gap still sits
                    // above Earn, and when both are null the column holds only this gap.
                    Spacer(Modifier.height(12.dp))
                    earn?.let { LabelValue(label = "Earn", value = it) }
                }

                /**
                 * Create image container and load image to it
                 */
                if (!badgeUrl.isNullOrBlank()) {
                    // Coil loads badgeUrl with the composition's context and crossfades the image
                    // in once it arrives. ContentScale.Fit shows the whole badge inside the 103 dp
                    // square without cropping, and clip rounds its corners to 12 dp.
                    AsyncImage(
                        model = ImageRequest.Builder(LocalContext.current)
                            .data(badgeUrl)
                            .crossfade(true)
                            .build(),
                        contentDescription = "Challenge Badge",
                        modifier = Modifier
                            .size(103.dp)
                            .clip(RoundedCornerShape(12.dp)),
                        contentScale = ContentScale.Fit
                    )
                } else {
                    // The empty box has the same size and clipping as the image. The bottom row
                    // therefore keeps the same height, and the label column keeps the same width,
                    // whether or not a badge exists.
                    Box(
                        modifier = Modifier
                            .size(103.dp)
                            .clip(RoundedCornerShape(12.dp))
                    )
                }

            }
        }
    }
}

@Preview
@Composable
fun ChallengeInfoCardPreview() {
    // earn and type are empty strings rather than null, so both entries still render with a label
    // and a blank value. The null badgeUrl exercises the placeholder box.
    ChallengeInfoCard(
        dateStart = "1st Apr",
        dateEnd = "30th Apr 2025",
        highlighted = true,
        challengeStartText = "",
        challengeEndText = "TODO()",
        earn = "",
        type = "",
        badgeUrl = null
    )
}

/**
 * Stacks a 12 sp medium grey label over a 14 sp bold near-black value, with 2 dp between them,
 * both left-aligned. The column has no width modifier, so it sizes to its text within the caller's
 * constraints.
 */
@Composable
fun LabelValue(label: String, value: String) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

            Text(
                text = label,
                color = Color(0xFF374151),
                fontSize = 12.sp,
                fontFamily = TypefaceProvider.manrope_medium,
                fontWeight = FontWeight(500),
                lineHeight = 16.sp
            )

        Spacer(modifier = Modifier.height(2.dp))
        Text(
            text = value,
            color = Color(0xFF030712),
            fontSize = 14.sp,
            fontFamily = TypefaceProvider.manrope_bold,
            fontWeight = FontWeight(700),
            lineHeight = 18.sp
        )

    }
}

// Preview
@Composable
fun LabelValuePreview() {
    // Renders one entry on its own, with a long value string to show how the bold value line
    // looks.
    LabelValue(
        label = "Type",
        value = "Time-based (60 minutes in one session)"
    )
}
