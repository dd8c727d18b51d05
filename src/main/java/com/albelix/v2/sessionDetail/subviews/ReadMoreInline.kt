/*
 * Shows text capped at maxLines and, when the laid-out text overflows, replaces the ellipsis with
 * a prefix of the text followed by a tappable "…read more" link. Text reports its layout through
 * onTextLayout into state, a LaunchedEffect reads that layout to compute a cut offset, and the
 * annotated string is rebuilt from that offset. All three state values are keyed on text, so new
 * text restarts the measurement, while a fixed offset stops further layout capture and
 * recalculation.
 */
package com.albelix.v2.sessionDetail.subviews

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ThemeManager
import com.albelix.lambethcouncil.R

/**
 * Text limited to [maxLines] that, once truncation is detected, ends with an
 * inline "…read more" link.
 */
@Composable
fun ReadMoreInline(
    text: String,
    textColor: Color,
    maxLines: Int = 3,
    onReadMore: () -> Unit,
    modifier: Modifier = Modifier,
    topPadding: Dp = 0.dp
) {
    @Suppress("UNUSED_VARIABLE")
    val theme = ThemeManager.theme
    var showReadMore by remember(text) { mutableStateOf(false) }
    // Character offset into text where the visible prefix ends; null means not yet measured or no
    // overflow found.
    var morePosition by remember(text) { mutableStateOf<Int?>(null) }
    var textLayoutResult by remember(text) { mutableStateOf<TextLayoutResult?>(null) }

    // Re-runs when the layout result changes to find where the text gets truncated.
    LaunchedEffect(textLayoutResult, morePosition) {
        val layout = textLayoutResult ?: return@LaunchedEffect
        if (morePosition != null) return@LaunchedEffect  // already truncated, leave alone

        var totalCount = 0
        for (lineIndex in 0 until layout.lineCount) {
            // Only the last line passes visibleEnd = true, so trailing whitespace is left out of
            // that line's text alone.
            val lineText = text.substring(
                layout.getLineStart(lineIndex),
                layout.getLineEnd(lineIndex, visibleEnd = lineIndex == layout.lineCount - 1)
            )
            val words = lineText.split(" ")
            if (layout.hasVisualOverflow && lineIndex == layout.lineCount - 1) {
                var remainingToDrop = 0
                // Drops trailing words until the kept words plus the 11-character " …read more"
                // fit within this line's length, always keeping at least one word; e.g. for "one
                // two three four five six" (27 chars) three words are dropped, since 13 + 11 = 24
                // fits, giving morePosition = totalCount + 13.
                while (remainingToDrop < words.size - 1 &&
                    words.dropLast(remainingToDrop).joinToString(" ").length + " …read more".length > lineText.length
                ) remainingToDrop++
                morePosition = totalCount + words.dropLast(remainingToDrop).joinToString(" ").length
                showReadMore = true
                return@LaunchedEffect
            }
            // Running offset of the next line's start within text, used to turn a position inside
            // the last line into an offset in the whole string.
            totalCount += lineText.length
        }
    }

    val fontLight = FontFamily(Font(R.font.manrope_medium_file))
    val displayText = remember(showReadMore, text, morePosition, textColor) {
        buildAnnotatedString {
            val pos = morePosition
            if (showReadMore && pos != null) {
                withStyle(SpanStyle(color = textColor)) {
                    append(text.substring(0, pos))
                }
                // This space plus the link matches the " …read more" length the effect reserved.
                append(" ")
                withStyle(SpanStyle(color = textColor, fontFamily = fontLight)) {
                    append("…read more")
                }
            } else {
                withStyle(SpanStyle(color = textColor)) {
                    append(text)
                }
            }
        }
    }

    Text(
        text = displayText,
        modifier = modifier
            .padding(top = topPadding)
            .clickable(enabled = showReadMore) { onReadMore() },
        onTextLayout = { if (morePosition == null) textLayoutResult = it },
        maxLines = maxLines,
        overflow = if (showReadMore && morePosition != null) TextOverflow.Clip else TextOverflow.Ellipsis,
        style = TextStyle(
            color = textColor,
            fontSize = 12.sp,
            fontFamily = fontLight,
            lineHeight = 16.sp,
        )
    )
}
