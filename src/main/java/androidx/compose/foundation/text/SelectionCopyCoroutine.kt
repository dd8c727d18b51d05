/*
 * Returns a suspend block that calls copy(true) on the given selection state when the coroutine
 * runs.
 */
package androidx.compose.foundation.text

import androidx.compose.foundation.text.input.internal.selection.x_2
import kotlinx.coroutines.CoroutineScope

internal fun selectionCopyCoroutine(selectionState: x_2): suspend CoroutineScope.() -> Unit = {
    selectionState.copy(true)
}
