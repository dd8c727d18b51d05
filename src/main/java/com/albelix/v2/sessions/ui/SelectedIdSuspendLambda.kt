/*
 * Copies the current selected id, null included, into the mutable selected-id state each time the
 * effect runs, keeping the two in step.
 */
package com.albelix.v2.sessions.ui

import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class SelectedIdSuspendLambda(
    private val selectedId: MutableState<Int?>,
    private val currentSelectedId: State<Int?>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(p1: CoroutineScope) {
        selectedId.value = currentSelectedId.value
    }
}
