/*
 * A UI state that carries an error message, which may be null.
 */
package com.albelix.mfmodules.presentation.viewmodel

data class Error(val message: String?) : UiState()
