package com.albelix.v2.utility

/**
 * The state of one API-backed screen part: nothing asked yet, loading, loaded, or failed.
 */
sealed class UiState

typealias ApiState = UiState

object IdleState : UiState()

object LoadingState : UiState()

data class ApiStateSuccess<out T>(val data: T) : UiState()

data class ApiError(val error: Throwable) : UiState()
