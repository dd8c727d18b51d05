package androidx.compose.foundation.gestures

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputChange

/**
 * Waits for the next down whose [PointerInputChange.uptimeMillis] is at least
 * [ViewConfiguration.doubleTapMinTimeMillis] after [firstUp]; earlier downs are skipped.
 *
 * @return The first [PointerInputChange] down that happened late enough.
 */
suspend fun AwaitPointerEventScope.awaitPostUpTimeout(firstUp: PointerInputChange): PointerInputChange {
    val origin = firstUp.uptimeMillis
    // A down exactly at origin plus doubleTapMinTimeMillis is accepted; with origin 1000 and a 40
    // ms minimum, the first accepted down is at 1040 or later.
    val endTime = origin + viewConfiguration.doubleTapMinTimeMillis
    var event: PointerInputChange
    do {
        // Each too-early down is consumed and dropped, so the loop only returns after a later down
        // arrives.
        event = awaitFirstDown()
    } while (event.uptimeMillis < endTime)
    return event
}
