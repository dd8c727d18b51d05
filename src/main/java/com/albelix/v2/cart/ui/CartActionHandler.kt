/*
 * Runs one of many single-argument actions, chosen by an integer kind fixed at construction. It
 * casts the target and argument to the types that kind expects, then forwards results to view
 * models or screens, cancels channels, completes futures, formats collection or descriptor text,
 * or checks membership. A target or argument of the wrong type throws ClassCastException.
 */
package com.albelix.v2.cart.ui

import androidx.compose.ui.platform.o5_2
import androidx.compose.ui.platform.w7_2
import androidx.lifecycle.viewmodel.CreationExtras
import com.albelix.mfmodules.presentation.viewmodel.PushSettingsViewModel
import com.albelix.notifications.data.repository.PushSettingsRepository
import com.albelix.v2.cart.viewmodel.CartViewModelContract
import com.albelix.v2.login.viewmodel.EmailVerificationViewModel
import com.albelix.v2.preferences.PreferencesActivity
import com.albelix.v2.profile.ProfileActivity
import com.albelix.views.CustomBottomNavigationBar
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.cancelConsumed
import app.listeners.DispatchTask
import okio.ForwardingFileSystem
import okio.Path
import java.io.IOException
import java.util.concurrent.CompletableFuture

// Single-argument callback; [kind] selects which action is run against [target].
class CartActionHandler(val target: Any?, val kind: Int) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        // Every branch yields a value; action-only branches return Unit so the handler still fits
        // the (Any?) -> Any? shape.
        return when (kind) {
            0 -> {
                // Forwards the payment screen's result code to the cart
                val viewModel = target as CartViewModelContract
                val result = value as g.a_2
                viewModel.onPaymentActivityResult(result.d)
                Unit
            }
            1 -> {
                val viewModel = target as EmailVerificationViewModel
                val newValue = value as String
                viewModel.setEmail(newValue)
                Unit
            }
            2 -> {
                // A null controller skips the call, and the value is only type-checked as a
                // String.
                val controller = target as w7_2?
                value as String
                if (controller != null) {
                    (controller as o5_2).a()
                }
                Unit
            }
            3 -> {
                val activity = target as PreferencesActivity
                // The list must be non-null, because !! throws NullPointerException before the
                // adapter is touched.
                val list = value as List<Nothing>?
                activity.adapter.setData(list!!)
                Unit
            }
            4 -> {
                val activity = target as ProfileActivity
                val list = value as List<Nothing>?
                activity.profileAdapter.setData(list!!)
                Unit
            }
            5 -> {
                val view = target as CustomBottomNavigationBar
                // A null index is allowed and handed on to the task, which runs later through the
                // view's message queue.
                val index = value as Int?
                view.post(DispatchTask(22, view, index))
                Unit
            }
            6 -> {
                val cache = target as fo.i_2
                // The IOException itself is not read; only its type is checked before the flag is
                // set.
                value as IOException
                cache.q = true
                Unit
            }
            7 -> {
                val repository = target as PushSettingsRepository
                value as CreationExtras
                PushSettingsViewModel(repository)
            }
            // Printing a marker instead of calling the collection's own toString avoids endless
            // recursion when a collection contains itself.
            8 -> if (value === target as AbstractCollection<*>) "(this Collection)" else value.toString()
            9 -> {
                val map = target as AbstractMap<*, *>
                val entry = value as Map.Entry<*, *>
                val builder = StringBuilder()
                val key = entry.key
                // Key and value are each checked for identity with the map, so for a map m holding
                // m["a"] = m this yields "a=(this Map)".
                builder.append(if (key === map) "(this Map)" else key.toString()).append('=')
                val entryValue = entry.value
                builder.append(if (entryValue !== map) entryValue.toString() else "(this Map)").toString()
            }
            // Class.isInstance returns false for a null value.
            10 -> (target as Class<*>).isInstance(value)
            11 -> {
                val sequence = target as Sequence<*>
                // Elements pass through unchanged, but for the sequence [1, null] the second
                // element throws, with the sequence's text in the message.
                if (value == null) {
                    throw IllegalArgumentException("null element found in $sequence.")
                }
                value
            }
            // Membership is decided by equals, so an equal but distinct object counts as present.
            12 -> (target as Array<*>).contains(value)
            13 -> (target as kotlin.text.y_2).get(value as Int)
            14 -> {
                (target as ReceiveChannel<*>).cancelConsumed(value as Throwable?)
                Unit
            }
            15 -> {
                // Cancels every channel, collecting failures into the first one
                val channels = target as Array<ReceiveChannel<*>>
                val cause = value as Throwable?
                var exception: Throwable? = null
                // Every channel is cancelled even if an earlier one throws. With three channels
                // where the second and third fail, the second's exception is rethrown with the
                // third's attached as suppressed.
                for (channel in channels) {
                    try {
                        channel.cancelConsumed(cause)
                    } catch (e: Throwable) {
                        if (exception == null) {
                            exception = e
                        } else {
                            exception.addSuppressed(e)
                        }
                    }
                }
                if (exception != null) {
                    throw exception
                }
                Unit
            }
            16 -> {
                val future = target as CompletableFuture<Unit>
                val cause = value as Throwable?
                if (cause == null) {
                    // A null cause means success, so the future completes with Unit; otherwise it
                    // fails with the cause.
                    future.complete(Unit)
                } else {
                    future.completeExceptionally(cause)
                }
                Unit
            }
            17 -> un.d_2.a(target as un.d_2, value as wn.a_2)
            18 -> {
                val fileSystem = target as ForwardingFileSystem
                val path = value as Path
                // Passes each path produced by a recursive listing through the forwarding hook,
                // naming that operation.
                fileSystem.onPathResult(path, "listRecursively")
            }
            19 -> {
                val descriptor = target as wn.q_2
                val index = value as Int
                // Formats one element, so index 0 named "id" with serial name "kotlin.Int" gives
                // "id: kotlin.Int".
                descriptor.getElementName(index) + ": " + descriptor.getElementDescriptor(index).serialName
            }
            20 -> yn.q1_2.a(target as yn.q1_2, value as wn.a_2)
            21 -> {
                val descriptor = target as yn.x1_2
                val index = value as Int
                // Uses the same name and serial name format as kind 19.
                descriptor.getElementName(index) + ": " + descriptor.getElementDescriptor(index).serialName
            }
            22 -> yn.m2_2.a(target as yn.m2_2, value as wn.a_2)
            else -> {
                val serializer = target as un.b_2
                value as List<*>
                serializer
            }
        }
    }
}
