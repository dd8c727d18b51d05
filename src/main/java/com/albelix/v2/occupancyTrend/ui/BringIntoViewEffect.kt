/*
 * Wraps a BringIntoViewRequester so a suspending call asks its content to scroll into view.
 */
package com.albelix.v2.occupancyTrend.ui

import androidx.compose.foundation.relocation.BringIntoViewRequester

private class BringIntoViewEffect(
    private val bringIntoViewRequester: BringIntoViewRequester
) {
    suspend fun run() {
        bringIntoViewRequester.bringIntoView()
    }
}
