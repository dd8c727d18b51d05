/*
 * Computes a single cut index for text that overflows maxLines, stores it in truncateAtIndex,
 * raises showReadMoreButton and clears pendingLayoutResult.
 */
package com.albelix.v2.sessionDetail.subviews

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextLayoutResult

/**
 * Reads TextLayoutResult and truncates at nearest preceding space to avoid mid-word cut.
 */
fun ReadMoreTruncationCoroutine(
    maxLines: Int,
    text: String,
    pendingLayoutResult: MutableState<TextLayoutResult?>,
    truncateAtIndex: MutableState<Int?>,
    showReadMoreButton: MutableState<Boolean>
    ){
    val layoutResult = pendingLayoutResult.value ?: return
    if (truncateAtIndex.value != null) return
    if (layoutResult.hasVisualOverflow && layoutResult.lineCount >= maxLines) {
        val lineEnd = layoutResult.getLineEnd(maxLines - 1)
        val padding = 12
        // For example, a line end of 200 gives safeCut 188. A space at 175 lies within 20
        // characters, so the cut lands there; a space at 150 does not, so the cut stays at 188.
        val safeCut = (lineEnd - padding).coerceAtLeast(0)
        val spaceAt = text.lastIndexOf(' ', safeCut)
        val cut = when {
            spaceAt > 0 && spaceAt > safeCut - 20 -> spaceAt
            else -> safeCut
        }
        // A cut of 0 or at the text's end changes nothing and leaves the layout pending.
        if (cut > 0 && cut < text.length) {
            truncateAtIndex.value = cut
            showReadMoreButton.value = true
            pendingLayoutResult.value = null
        }
    }
}
