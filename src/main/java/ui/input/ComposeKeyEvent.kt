/*
 * Wraps an Android KeyEvent in an inline value class whose toString shows the wrapped event.
 */
package ui.input

import android.view.KeyEvent

@kotlin.jvm.JvmInline
public value class ComposeKeyEvent constructor(
    public val nativeKeyEvent: KeyEvent
) {
    override fun toString(): String {
        return "KeyEvent(nativeKeyEvent=$nativeKeyEvent)"
    }
}
