/*
 * Calls loadPast(false, true), then sets pastLoadingFlow to false whether the load finishes,
 * throws or is cancelled.
 */
package com.albelix.v2.mybookings.viewmodel

import kotlinx.coroutines.flow.e8_2

class LoadingResetAction(private val viewModel: MyBookingsViewModel) {
    suspend fun run() {
        try {
            viewModel.loadPast(false, true)
        } finally {
            (viewModel.pastLoadingFlow as e8_2).d(false)
        }
    }
}
