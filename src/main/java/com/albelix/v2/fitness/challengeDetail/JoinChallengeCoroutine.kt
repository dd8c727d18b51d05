/*
 * Starts a coroutine in the given scope that has the view model reload the challenge for the given
 * user, challenge and bradalor ids.
 */
package com.albelix.v2.fitness.challengeDetail

import com.albelix.v2.fitness.challengeDetail.vm.ChallengeDetailViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun launchChallengeRefresh(
    coroutineScope: CoroutineScope,
    vm: ChallengeDetailViewModel,
    userId: String,
    challengeId: String,
    challengeBradalorId: String
) {
    // Returns immediately; cancelling the scope cancels the refresh.
    coroutineScope.launch {
        vm.refreshChallenge(userId, challengeId, challengeBradalorId)
    }
}
