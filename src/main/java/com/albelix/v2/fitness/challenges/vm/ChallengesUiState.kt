/*
 * Load states of the user's challenges, from nothing asked yet to loaded or failed, held by
 * ChallengesViewModel.
 */
package com.albelix.v2.fitness.challenges.vm

import challenge2.ChallengeResponse

/**
 * Load state of the user's challenges.
 */
sealed class ChallengesUiState {
    object Idle : ChallengesUiState()
    object Loading : ChallengesUiState()
    data class Success(val data: ChallengeResponse) : ChallengesUiState()
    data class Error(val message: String) : ChallengesUiState()
}
