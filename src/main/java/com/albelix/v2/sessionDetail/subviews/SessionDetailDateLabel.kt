/*
 * Builds the date banner as one annotated string (weekday, day number, an optional smaller raised
 * suffix, then month) and draws it in the theme colour with a separate accessibility description.
 */
package com.albelix.v2.sessionDetail.subviews

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ThemeManager
import app.util.StringUtils
import com.albelix.lambethcouncil.R

/**
 * Renders the date banner with the day suffix raised as a superscript at a
 * smaller font size.
 */
@Composable
fun SessionDetailDateLabel(
    formattedDayOfWeek: String,
    formattedDay: String,
    daySuffix: String,
    formattedMonth: String,
    accessibilityDateLabel: String
) {
    val theme = ThemeManager.theme
    val annotated = buildAnnotatedString {
        append("$formattedDayOfWeek ")
        append(formattedDay)
        // An empty suffix skips the styled span entirely; pushStyle and pop must stay paired or
        // the month would also be drawn small and raised.
        if (daySuffix.isNotEmpty()) {
            // 0.5f is the same shift as BaselineShift.Superscript, paired with 10sp against the
            // 14sp body size.
            pushStyle(SpanStyle(fontSize = 10.sp, baselineShift = BaselineShift(0.5f)))
            append(daySuffix)
            pop()
        }
        append(" $formattedMonth")
    }

    val fontLight = FontFamily(Font(R.font.manrope_medium_file))
    Text(
        text = annotated,
        modifier = Modifier
            .padding(top = 0.dp)
            .semantics(mergeDescendants = false) {
                // Screen readers announce accessibilityDateLabel instead of the visual text, whose
                // suffix sits in its own span.
                contentDescription = accessibilityDateLabel
            },
        style = TextStyle(
            color = StringUtils.themeColor(theme),
            fontSize = 14.sp,
            fontFamily = fontLight
        )
    )
}
