/*
 * Lays out an appointment's title above its subtitle in a full-width column, with each line
 * centered. The title is bold at 14sp and the subtitle regular at 10sp, both in the same font and
 * color.
 */
package com.albelix.v2.appointments.ui.subviews

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.albelix.lambethcouncil.R
import booking.ScheduleStatus
import app.theme.ThemePalette
import sessions.badges.StatusLabelResolver

@Composable
fun StatusLabelContent(
    dateLine: String,
    subtitle: String?,
    theme: ThemePalette,
    actionLabel: String?,
    bookingStatus: ScheduleStatus,
    changedFlags: String?,
    resolver: StatusLabelResolver,
    formattedTimeRange: String,
    textColor: Color,
    title: String?,
    secondaryTextColor: Color,
) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        // fillMaxWidth of one third caps each label at a third of the column, and align centers
        // it. On a 360dp-wide card that is 120dp, so longer titles wrap. A line height equal to
        // the font size keeps wrapped lines tight. A null title is turned into an empty string.
        Text(
            modifier = Modifier
                .fillMaxWidth(.3333333333333333333f)
                .align(Alignment.CenterHorizontally),
            text = title.orEmpty(),
            fontFamily =FontFamily(Font(R.font.manrope_medium_file)),
            fontWeight = FontWeight(700),
            fontSize = 14.sp,
            lineHeight = 14.sp,
            textAlign = TextAlign.Center,
            color = textColor,
            )
        // The subtitle uses the same one-third, centered width as the title. A null subtitle
        // becomes an empty string, so this Text is still composed below the title.
        Text(
            modifier = Modifier
                .fillMaxWidth(.3333333333333333333f)
                .align(Alignment.CenterHorizontally),
            text = subtitle.orEmpty(),
            fontFamily =FontFamily(Font(R.font.manrope_medium_file)),
            fontWeight = FontWeight(400),
            fontSize = 10.sp,
            lineHeight = 10.sp,
            textAlign = TextAlign.Center,
            color = textColor,
            )
    }



}
