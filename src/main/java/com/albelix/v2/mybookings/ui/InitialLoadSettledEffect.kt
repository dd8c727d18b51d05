/*
 * Sets initialRemoteLoadSettled to true once isLoading reads false, and never sets it back to
 * false.
 */
package com.albelix.v2.mybookings.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

internal suspend fun InitialLoadSettledEffect(
    initialRemoteLoadSettled: MutableState<Boolean>,
    isLoading: State<Boolean>,
) {
    if (!isLoading.value) {
        initialRemoteLoadSettled.value = true
    }
}
