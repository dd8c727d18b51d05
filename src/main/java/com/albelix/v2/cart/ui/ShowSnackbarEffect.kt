/*
 * Shows a snackbar with the effect's message.
 */
package com.albelix.v2.cart.ui

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState

import effects.MessageEffect
import effects.SnackbarEffect

suspend fun showSnackbarEffect(
    snackbarHostState: SnackbarHostState,
    effect: SnackbarEffect
) {


    // With an indefinite duration, this call suspends until the snackbar is dismissed.
    snackbarHostState.showSnackbar(
        message = (effect as MessageEffect).message,
        duration = SnackbarDuration.Indefinite ,
    )
}
