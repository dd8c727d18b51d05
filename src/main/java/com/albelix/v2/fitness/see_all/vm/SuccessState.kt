/*
 * UI state carrying the loaded See All response after a successful fetch.
 */
package com.albelix.v2.fitness.see_all.vm

import model.ChallengeSeeAllResponse

data class Success(val data: ChallengeSeeAllResponse) : ChallengeSeeAllUiState
