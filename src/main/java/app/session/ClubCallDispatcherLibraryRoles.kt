// Library roles that R8 merged into ClubCallDispatcher (kinds 1-28), moved here unchanged: the served
// libraries do this work and nothing in the app constructs these kinds. Not compiled (build/excluded).
package app.session

import android.content.Context
import android.view.accessibility.AccessibilityManager
import android.view.textclassifier.TextClassification
import androidx.compose.foundation.a0_2
import androidx.compose.foundation.lazy.grid.f1_2
import androidx.compose.foundation.lazy.grid.u_2
import androidx.compose.foundation.lazy.layout.o2_2
import androidx.compose.foundation.lazy.layout.t2_2
import androidx.compose.foundation.n1_2
import androidx.compose.foundation.pager.c0_2
import androidx.compose.foundation.pager.d0_2
import androidx.compose.foundation.pager.x0_2
import androidx.compose.foundation.text.a5_2
import androidx.compose.foundation.text.contextmenu.internal.w_2
import androidx.compose.foundation.text.input.internal.k4_2
import androidx.compose.foundation.text.input.internal.o3_2
import androidx.compose.foundation.text.input.internal.s2_2
import androidx.compose.foundation.text.selection.c2_2
import androidx.compose.foundation.text.selection.e2_2
import androidx.compose.foundation.text.selection.i3_2
import androidx.compose.foundation.text.selection.l3_2
import androidx.compose.material3.ge_2
import androidx.compose.material3.internal.b0_2
import androidx.compose.material3.internal.h2_2
import androidx.compose.material3.internal.q0_2
import androidx.compose.material3.p4_2
import androidx.compose.material3.vb_2
import androidx.compose.material3.w5_2
import androidx.compose.runtime.c4_2
import androidx.compose.runtime.d4_2
import androidx.compose.runtime.d7_2
import androidx.compose.runtime.i2_2
import androidx.compose.runtime.m2_2
import androidx.compose.runtime.w0_2
import androidx.compose.runtime.z3_2
import androidx.compose.ui.layout.g3_2
import androidx.compose.ui.layout.r0_2
import androidx.compose.ui.node.t1_2
import androidx.compose.ui.node.x_2
import androidx.compose.ui.platform.l5_2
import androidx.compose.ui.platform.x8_2
import androidx.compose.ui.platform.z6_2
import androidx.lifecycle.v_2
import f2.y_2
import kotlin.jvm.internal.Ref
import kotlin.jvm.internal.e0_2
import kotlinx.coroutines.channels.s_2
import kotlinx.coroutines.p0_2
import t1.r1_2

/**
 * Dispatches on kind. It casts first and second to the types that kind expects, makes one call
 * with them, and returns that call's result, a computed value, true or Unit. Most branches return
 * Unit. Kind 21 returns true. Kinds 13, 16, 17 and 28 return values they build here. Any kind
 * outside 1 to 28 does nothing and returns Unit. A caller that passes the wrong types for its kind
 * gets a ClassCastException from the cast at the top of the branch, before any call is made.
 */
private fun ClubCallDispatcherLibraryRoles(kind: Int, first: Any?, second: Any?): Any = when (kind) {
            1 -> {
                // The cast does not check the generic type, so the element type is taken on trust.
                // The outcome of trySend is dropped, and the branch always returns Unit.
                val channel = first as s_2<Any?>
                val value = second
                channel.trySend(value)
                Unit
            }
            2 -> {
                val delegate = first as a0_2
                val coordinates = second as t1_2
                a0_2.f0(delegate, coordinates)
            }
            3 -> {
                // Used as an out-parameter. The caller keeps the same ObjectRef and reads its
                // element after this returns.
                val result = first as Ref.ObjectRef<Any?>
                val modifier = second as n1_2
                result.element = x_2.currentValueOf(modifier, g3_2.getLocalPinnableContainer())
                Unit
            }
            4 -> {
                val itemProvider = second as f1_2
                // Kinds 4 and 6 follow the same steps with different types. Each reads the state's
                // value, builds t2_2 from the provider's nearestRange and that value, then builds
                // the result from the provider, the value and that map.
                val state = first as d7_2
                val value = state.getValue_3() as androidx.compose.foundation.lazy.grid.p_2
                val keyIndexMap = t2_2(itemProvider.nearestRange, value)
                u_2(itemProvider, value, keyIndexMap)
            }
            5 -> {
                val itemProvider = first as a1.t_2
                val holder = second as a1.i_2
                o2_2(itemProvider, emptyMap(), holder)
            }
            6 -> {
                val itemProvider = second as x0_2
                val state = first as d7_2
                val value = state.getValue_3() as c0_2
                val keyIndexMap = t2_2(itemProvider.nearestRange, value)
                d0_2(itemProvider, value, keyIndexMap)
            }
            7 -> {
                val textFieldValue = first as androidx.compose.ui.text.input.v0_2
                val state = second as m2_2
                // The state is written only when the incoming value differs in its a field
                // (compared by r1_2.c) or in its composition. An equal value leaves the state
                // untouched.
                if (!r1_2.c(
                        textFieldValue.a,
                        (state.getValue_3() as androidx.compose.ui.text.input.v0_2).a
                    ) || textFieldValue.composition != (state.getValue_3() as androidx.compose.ui.text.input.v0_2).composition
                ) {
                    state.setValue(textFieldValue)
                }
                Unit
            }
            8 -> {
                val scope = first as a5_2?
                val text = second as t1.e
                // With no scope this returns the text it was given, unchanged.
                scope?.applyAnnotators() ?: text
            }
            9 -> {
                val result = first as Ref.ObjectRef<Any?>
                val calculation = second as () -> Any?
                result.element = calculation.invoke()
                Unit
            }
            10 -> {
                val provider = first as androidx.compose.foundation.text.contextmenu.provider.g_2
                val coordinatesCalculator =
                    second as () -> Any?
                f2.t_2(e0_2.x(provider.position(coordinatesCalculator.invoke().let { it as r0_2 })))
            }
            11 -> {
                val options = first as i0.f_2
                val state = second as i0.i_2
                options.getOnClick().invoke(state)
                Unit
            }
            12 -> {
                val context = first as Context
                val classification = second as TextClassification
                w_2.sendLegacyIntent(context, classification)
                Unit
            }
            13 -> {
                val state = first as s2_2
                val signum = second as Ref.IntRef
                s2_2.n0(state).getVisualText()
                // The magnitude is 1 only when state.r holds and c() on the window info is true;
                // otherwise it is 2. For example, with magnitude 2 and signum -1 this call returns
                // -2, and the next call with the same inputs returns 2.
                val coercedAtLeast: Int = if (state.r && x_2.currentValueOf(
                        state,
                        l5_2.getLocalWindowInfo()
                    ).let { it as x8_2 }.let { it as z6_2 }
                        .c()
                ) 1 else 2
                // The previous sign is used for this result; the stored sign flips for the next call.
                val element = signum.element
                signum.element = element * -1
                coercedAtLeast * element
            }
            14 -> {
                val selection = first as androidx.compose.foundation.text.input.internal.selection.x_2
                val state = second as o3_2
                // y0 runs only while selection.c is false. When c is true the branch does nothing.
                if (!selection.c) {
                    state.y0()
                }
                Unit
            }
            15 -> k4_2.a(first as k4_2, second as androidx.compose.foundation.text.input.internal.a0_2)
            16 -> {
                val manager = first as c2_2
                val crossAxisSize = (second as m2_2)
                // The stored value is read as a y_2, and only its a field goes to the magnifier
                // calculation. Kind 17 does the same with a different manager type.
                val size =
                    crossAxisSize.getValue_3().let { it as y_2 }
                d1.g_2(
                    e2_2.calculateSelectionMagnifierCenterAndroid_O0kMr_c(
                        manager,
                        size.a
                    )
                )
            }
            17 -> {
                val manager = first as i3_2
                val crossAxisSize = (second as m2_2).getValue_3() as y_2
                d1.g_2(
                    l3_2.calculateSelectionMagnifierCenterAndroid_O0kMr_c(
                        manager,
                        crossAxisSize.a
                    )
                )
            }

            18 -> {
                val item = first as vb_2
                val state = second as p4_2
                // Nothing happens when the item is already current. Otherwise the entries matching
                // w5_2(item, 3) are removed, and e() runs only if a scope is set.
                if (item != state.getCurrent()) {
                    state.getItems().removeAll(w5_2(item, 3))
                    val scope = state.getScope()
                    if (scope != null) {
                        scope.let { it as z3_2 }.e()
                    }
                }
                Unit
            }
            19 -> {
                (first as h2_2).unregister(second as AccessibilityManager)
                Unit
            }
            20 -> b0_2.c(first as b0_2, second)
            21 -> {
                val scope = first as p0_2
                val offer = second as ge_2
                kotlinx.coroutines.i_2.b(
                    scope,
                    null,
                    null,
                    q0_2(
                        offer, null
                    ), 3
                )
                // Returns true as soon as the launch call returns, whatever the launched work
                // later does.
                true
            }

            22 -> {
                val currentComposer = first as androidx.compose.runtime.y_2
                val reference = second as i2_2
                // The reference's content, locals and parameter are passed as they are, with true
                // as the last argument.
                currentComposer.I(
                    reference.content,
                    reference.locals,
                    reference.parameter,
                    true
                )
                Unit
            }

            23 -> {
                val array: androidx.collection.i2_2 = first as androidx.collection.n1_2
                val propertyReferenceRecorder = second as w0_2
                val companion: c4_2 = d4_2.Companion
                val objects = array.elements
                val metadata =array.metadata
                var i = 0
                // last is the index of the final metadata word the scan visits, two below the
                // array's size. When the metadata holds fewer than two words, last is negative,
                // and nothing is recorded.
                val last = metadata.size - 2
                if (last >= 0) {
                    // Each metadata word covers eight slots; a byte below 0x80 marks a filled slot.
                    while (true) {
                        val slot = metadata[i]
                        // A word that matches this test is skipped whole. The loop moves to the
                        // next word, or stops at last.
                        if (slot.inv().shl(7) and slot and -9187201950435737472L == -9187201950435737472L) {
                            if (i == last) break
                            i++
                            continue
                        }

                        // b is the number of slots read in this word. Before the last word, (i -
                        // last) is negative, its inverse is non-negative, and the shift gives 0,
                        // so b is 8. At i == last, the inverse of 0 is -1, the shift gives 1, and
                        // b is 7.
                        val b = 8 - (i - last).inv().ushr(31)
                        for (j in 0..<b) {
                            // Slot k is i * 8 + j. For example, word 2, byte 5 maps to element 21.
                            val k = (i shl 3) + j
                            val obj = objects[k]
                            // Byte j of the word is taken as (slot shr (j * 8)) and 0xFF. Only the
                            // elements whose byte passes this test are recorded.
                            if ((slot shr (j shl 3) and 0xFF) < 128) {
                                propertyReferenceRecorder.recordWriteOf(obj)
                            }
                        }

                        if (b == 8) {
                            if (i == last) break
                            i++
                            continue
                        }
                        break
                    }
                }
                Unit
            }

            24 -> {
                (first as v_2).removeObserver((second as androidx.compose.material3.internal.a_2))
                Unit
            }
            25 -> {
                (first as androidx.navigation.compose.p_2).dismiss(second as h4.b0_2)
                Unit
            }
            26 -> {
                val onId = first as Function1<String, Unit>
                val item = second as ak.f_2
                // A null id is passed to the callback as an empty string, so the callback always
                // receives a non-null String.
                onId.invoke(item.getId() ?: "")
                Unit
            }
            27 -> c1.h_2.c(first as c1.h_2, second)
            28 -> {
                val attribute = first as p5.s_2
                val converterType = second as ln.c_2
                // Returns a list holding one pair, with the attribute first and the converter type
                // second.
                listOf(attribute to converterType)
            }
            else -> Unit
}
