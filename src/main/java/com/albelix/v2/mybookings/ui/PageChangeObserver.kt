/*
 * Turns pager state changes into view-model calls by passing a snapshot flow of the pager state
 * through ModeSwitchFlow mode 0 and FlowCollectAdapter, removing repeats, and collecting the
 * result into a_2 built from the view model.
 */
package com.albelix.v2.mybookings.ui

import androidx.compose.foundation.pager.x0_2
import androidx.compose.foundation.text.input.internal.a_2
import androidx.compose.runtime.h6_2

import com.albelix.v2.mybookings.viewmodel.MyBookingsViewModel2

import kotlinx.coroutines.flow.q_2

class PageChangeObserver(
    private val pagerState: x0_2,
    private val vm: MyBookingsViewModel2,
) {
    /**
     * This suspends for as long as the collection runs.
     */
    suspend fun run() {
        val pages = h6_2.snapshotFlow(androidx.compose.foundation.pager.e(pagerState, 6))
        val modeFlow = ModeSwitchFlow(pages, 0)
        // Consecutive equal values are dropped here, so a repeated value reaches the collector
        // once.
        val distinct = q_2.distinctUntilChanged(FlowCollectAdapter(modeFlow, 0))
        distinct.collect(a_2(vm, 9))
    }
}
