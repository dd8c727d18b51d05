/*
 * Wraps a CartActionHandler as a LiveData Observer that passes each changed value to it. Equality
 * and hash code come from the wrapped handler, so two adapters around the same handler compare
 * equal.
 */
package com.albelix.v2.profile

import androidx.lifecycle.Observer
import com.albelix.v2.cart.ui.CartActionHandler
import kotlin.jvm.internal.FunctionAdapter

/** Adapter for SAM support of LiveData.observe. */
class ObserverAdapter(val function: CartActionHandler) :
    Observer<Any?>, FunctionAdapter {
    override val functionDelegate: Function<*> get() = function
    override fun onChanged(value: Any?) { function(value) }
    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*> || other !is FunctionAdapter) return false
        return functionDelegate == other.functionDelegate
    }
    override fun hashCode(): Int = functionDelegate.hashCode()
}
