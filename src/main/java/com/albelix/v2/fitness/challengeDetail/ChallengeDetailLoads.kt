package com.albelix.v2.fitness.challengeDetail

import com.albelix.v2.fitness.challengeDetail.vm.ChallengeDetailViewModel

/** Loads a challenge into the detail screen; [extra] is the bradalor it was opened from. */
suspend fun loadChallengeDetail(vm: ChallengeDetailViewModel, userId: String, challengeId: String, extra: String?) =
    vm.load(userId, challengeId, extra ?: "")

/** Loads the challenge shown again (pull to refresh). */
suspend fun refreshChallengeDetail(vm: ChallengeDetailViewModel) = vm.reload()
