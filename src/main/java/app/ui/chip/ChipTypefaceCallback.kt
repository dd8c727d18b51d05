/*
 * Reacts to typeface load results for chips and text holders, chosen by kind. For kind 0, a
 * successful load re-applies the chip's text so it lays out and redraws with the new typeface, and
 * a failure is ignored. Any other kind sets the holder's failed flag and notifies its listener on
 * failure, and on success only when the typeface arrived asynchronously.
 */
package app.ui.chip

import android.graphics.Typeface
import com.google.android.material.chip.Chip
import fonts.ChipTypefaceHolder
import fonts.ChipTypefaceListener

// Font callback; kind 0 refreshes a chip's text, any other kind marks a text holder dirty.
class ChipTypefaceCallback(val target: Any?, val kind: Int) : kotlin.jvm.internal.e0_2() {
    private fun doNothing(i: Int) {}

    override fun u(code: Int) {
        when (kind) {
            0 -> {}
            else -> {
                val holder = target as ChipTypefaceHolder
                // The listener is held by reference and may be gone; then only the flag is set.
                holder.failed = true
                (holder.listenerRef.get() as ChipTypefaceListener?)?.onTypefaceChanged()
            }
        }
    }

    override fun v(typeface: Typeface, synchronous: Boolean) {
        when (kind) {
            0 -> {
                val chip = target as Chip
                val text =
                    if (chip.p.textResolved) chip.p.resolvedText else chip.getText()
                chip.setText(text)
                chip.requestLayout()
                chip.invalidate()
            }
            else -> {
                // A synchronous result leaves the holder and listener untouched.
                if (!synchronous) {
                    val holder = target as ChipTypefaceHolder
                    holder.failed = true
                    (holder.listenerRef.get() as ChipTypefaceListener?)?.onTypefaceChanged()
                }
            }
        }
    }
}
