/*
 * Launches vm.refresh() in the caller's scope without waiting, so this returns before the refresh
 * finishes.
 */
package com.albelix.v2.fitness.challengeDetail

import com.albelix.v2.fitness.challengeDetail.vm.ChallengeDetailViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun launchRefresh(coroutineScope: CoroutineScope, vm: ChallengeDetailViewModel) {
    coroutineScope.launch {
        vm.refresh()
    }
}
