/*
 * Looks up the pager index for the selected id and jumps there without animation, only when it
 * differs from the current page.
 */
package com.albelix.v2.sessions.ui.subviews

import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState

suspend fun ScrollToSelectedPage(
    currentSelection: MutableState<Int>,
    idToIndex: MutableState<Map<Int, Int>>,
    pagerState: PagerState,
) {
    val targetPage = idToIndex.value[currentSelection.value]
    if (targetPage != null && targetPage != pagerState.currentPage) {
        pagerState.scrollToPage(targetPage)
    }
}
