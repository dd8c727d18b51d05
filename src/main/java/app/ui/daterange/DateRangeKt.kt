/*
 * Shows a date range as the day and abbreviated month of each end. For example, 3 March to 9 April
 * becomes "3 Mar - 9 Apr". No year is shown, and the month is repeated even when both dates share
 * it.
 */
package app.ui.daterange

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import java.time.LocalDate
import java.time.format.DateTimeFormatter

@Composable
fun DateRangeView(
    startDate: LocalDate,
    endDate: LocalDate,
    style: TextStyle,
    modifier: Modifier = Modifier,
) {
    val startDay = startDate.dayOfMonth
    val endDay = endDate.dayOfMonth

    // The pattern uses the default locale, so the month abbreviations follow the device language.
    val formatter = DateTimeFormatter.ofPattern("MMM")
    val startMonth = startDate.format(formatter)
    val endMonth = endDate.format(formatter)

    val text = buildAnnotatedString {
        append("$startDay")

        append(
            " $startMonth - $endDay",
        )

        append(" $endMonth")
    }

    Text(
        text = text,
        style = style,
        modifier = modifier,
    )
}
