/*
 * Suspending wrapper that passes the pager state and a fixed index to x0_2.i.
 */
package com.albelix.v2.mybookings.ui

import androidx.compose.foundation.pager.x0_2

class ScrollToPageAction(
    private val pagerState: x0_2,
    private val index: Int,
) {
    suspend fun run() {
        x0_2.i(pagerState, index)
    }
}
