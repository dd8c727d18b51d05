package com.albelix.v2.fitness.see_all.vm

/** What the see-all screen shows: nothing asked yet, loading, the list ([Success]) or an [Error]. */
sealed interface ChallengeSeeAllUiState

object ChallengeSeeAllInitialState : ChallengeSeeAllUiState

object ChallengeSeeAllLoadingState : ChallengeSeeAllUiState
