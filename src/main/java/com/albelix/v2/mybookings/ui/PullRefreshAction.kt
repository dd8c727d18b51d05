/*
 * Refreshes the view model for the value pagerState.m() returns, with isListPullRefreshing set to
 * true for the length of the call.
 */
package com.albelix.v2.mybookings.ui

import androidx.compose.foundation.pager.x0_2
import androidx.compose.runtime.MutableState

import com.albelix.v2.mybookings.viewmodel.MyBookingsViewModel2

class PullRefreshAction(
    private val vm: MyBookingsViewModel2,
    private val pagerState: x0_2,
    private val isListPullRefreshing: MutableState<Boolean>,
) {
    suspend fun run() {
        isListPullRefreshing.value = true
        try {
            vm.pullToRefresh(pagerState.m())
        } finally {
            isListPullRefreshing.value = false
        }
    }
}
