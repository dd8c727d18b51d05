/*
 * Renders one challenge item as a card. The top part is a 148dp image header with a dark gradient
 * scrim, an optional trending badge, the title and a recurring badge. Below it sit the short
 * description, date range and participant count, and a round badge image is laid over the right
 * side. Every value comes from a nullable field of the passed item, and a missing field hides or
 * blanks only its own element. The layers share one Box instead of a Column, so the details area
 * is pushed down by a fixed 148dp top padding that has to match the header height.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.albelix.lambethcouncil.R
import app.ui.daterange.DateRangeView
import challenge2.ChallengeItem as WidgetItem
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

/**
 * cornerRadius clips only the header box, while the details area and the overlaid badge image are
 * drawn unclipped.
 */
@Composable
fun EventPowerItemCard(
    widget: WidgetItem,
    cornerRadius: Dp,

) {
    // Children draw in declaration order, so the badge image declared last paints over both the
    // header and the details area.
    Box(modifier = Modifier) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(148.dp)
                .clip(RoundedCornerShape(cornerRadius))
        ) {
            // A missing image or landscape URL falls back to an empty string instead of skipping
            // the call, so the scrim and text are still layered over whatever this draws.
            NetworkHeaderImage(
                url = widget.image?.landscape ?: "",
            )
            // The scrim goes from transparent at the top to 60% black at the bottom, so the upper
            // part of the image stays visible. The white title relies on the darker lower edge for
            // contrast.
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .background(
                        brush = Brush.verticalGradient(
                            colors = listOf(
                                Color.Transparent,
                                Color.Black.copy(alpha = 0.6f)
                            )
                        )
                    )
            )
            // isTrending is nullable, and null is treated the same as false.
            if (widget.isTrending == true) {
                TrendingBadge(
                    modifier = Modifier
                        .align(Alignment.TopStart)
                        .padding(start = 16.dp, top = 12.dp)
                )
            }

            // Anchored bottom-left so the title and recurring badge sit on the darkest part of the
            // scrim.
            Column(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(start = 16.dp, end = 16.dp, bottom = 13.dp)
            ) {
                // The 84dp end padding reserves the right-hand strip used by the 60dp badge image,
                // which is inset 20dp from the edge: 60 + 20 = 80dp, plus a 4dp gap. The
                // description uses the same value.
                widget.title?.let { title ->
                    Text(
                        text = title,
                        style = TextStyle(
                            color = Color(0xFFFFFFFF),
                            fontSize = 20.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = FontFamily(Font(R.font.manrope_bold_file)),
                            lineHeight = 24.sp
                        ),
                        modifier = Modifier
                            .padding(bottom = 7.dp)
                            .padding(end = 84.dp),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )
                }
                if (widget.isRecurring == true) {
                    RecurringBadge(Modifier)
                }
            }
        }

        // Details section below the 148dp header
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 148.dp)
        ) {
            Column(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(top = 12.dp, bottom = 12.dp)
            ) {
                widget.shortDescription?.let { description ->

                    Text(
                        text = description,
                        style = TextStyle(
                            color = Color(0xFF030712),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = FontFamily(Font(R.font.manrope_medium_file)),
                            lineHeight = 18.sp
                        ),
                        modifier = Modifier.padding(end = 84.dp),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )
                }
                Spacer(modifier = Modifier.weight(1f))


                val startDateString = widget.startDate
                val endDateString = widget.endDate

                // The date row appears only when both dates are present. If either is null the row
                // is skipped, but the 6dp spacer and the participant row below still show.
                if (startDateString != null && endDateString != null) {
                    val formatter = DateTimeFormatter.ISO_OFFSET_DATE_TIME
                    // Each string must carry an offset such as Z or +01:00, or parse throws
                    // DateTimeParseException during composition. toLocalDate keeps the calendar
                    // day in the string's own offset, so 23:30 at +01:00 stays on that day
                    // whatever the device zone is.
                    val startDate = OffsetDateTime.parse(startDateString, formatter).toLocalDate()
                    val endDate = OffsetDateTime.parse(endDateString, formatter).toLocalDate()
                    DateRangeView(
                        startDate = startDate,
                        endDate = endDate, style = TextStyle(
                            color = Color(0xFF374151),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = FontFamily(Font(R.font.manrope_medium_file)),
                            lineHeight = 18.sp
                        ),
                        modifier = Modifier
                    )
                }
                Spacer(modifier = Modifier.height(6.dp))

                Row(
                    modifier = Modifier
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_fitness_participants),
                        contentDescription = null,
                        modifier = Modifier
                            .width(16.dp)
                            .height(16.dp),
                        tint = Color(0xFF000000)
                    )
                    Spacer(modifier = Modifier.width(4.dp))
                    // A null participant count shows an empty label beside the icon instead of
                    // hiding the row.
                    Text(
                        text = widget.participantCount?.toString() ?: "",
                        style = TextStyle(
                            color = Color(0xFF000000),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = FontFamily(Font(R.font.manrope_medium_file)),
                            lineHeight = 16.sp
                        )
                    )
                }
            }
        }
        // Centred vertically on the whole card, which is the header plus the details content.
        // Padding comes before size, so the box is 88dp tall and the 60dp image fills its lower
        // part, ending up 14dp below the card's centre line. A null iconUrl is passed through
        // unchanged.
        WorkoutBadgeImage(
            imageUrl = widget.badgeIcon?.iconUrl,
            modifier = Modifier
                .padding(top = 28.dp, end = 20.dp)
                .size(60.dp)
                .align(Alignment.CenterEnd)
        )
    }
}
