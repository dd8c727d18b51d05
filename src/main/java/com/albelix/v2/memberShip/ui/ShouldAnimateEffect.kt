/*
 * Checks the card state once when called. If it is a success, it waits 100 ms and then sets
 * shouldAnimate to true; otherwise it changes nothing.
 */
package com.albelix.v2.memberShip.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import com.albelix.v2.utility.ApiStateSuccess
import com.albelix.v2.utility.UiState
import kotlinx.coroutines.delay

suspend fun ShouldAnimateEffect(
    cardState: State<UiState>,
    shouldAnimate: MutableState<Boolean>
) {
    if (cardState.value is ApiStateSuccess<*>) {
        delay(100)
        shouldAnimate.value = true
    }
}
