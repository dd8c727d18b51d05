package com.albelix.v2.fitness.explore.vm

import model.ExploreResponse

/** What the explore screen shows: nothing asked yet, loading, the page, or an error text. */
sealed interface ExploreUiState {
    object Initial : ExploreUiState
    object Loading : ExploreUiState
    data class Success(val data: ExploreResponse) : ExploreUiState
    data class Error(val message: String) : ExploreUiState
}
