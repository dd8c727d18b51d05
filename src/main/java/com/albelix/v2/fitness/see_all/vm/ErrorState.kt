/*
 * UI state carrying the message shown when a See All load fails.
 */
package com.albelix.v2.fitness.see_all.vm

data class Error(val message: String) : ChallengeSeeAllUiState
