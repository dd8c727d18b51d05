package com.albelix.mfmodules.presentation.viewmodel

/**
 * The push settings screen's state: InitialState until the first load, then LoadingState,
 * Success or Error.
 */
sealed class UiState

object InitialState : UiState()

typealias IdleState = InitialState

object LoadingState : UiState()

typealias SuccessState = Success

typealias ErrorState = Error
