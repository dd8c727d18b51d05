/*
 * Routes a two-argument invoke to one of twenty numbered behaviours, or a fallback, chosen by the
 * caseIndex fixed at construction, using two captured values whose types depend on that case.
 * Cases 0 to 3 treat p1 as a value and p2 as an index into a captured List or Array. They forward
 * the element found there to capturedFirst and rebuild the returned d_2 from its a field. Every
 * later case treats p1 as a composer and p2 as an Int of bit flags, and either emits UI or calls
 * U(). Several of those cases cache objects in the composer's remember slot, and some build a
 * layout node inline through LayoutNodeUpdates. A caseIndex that disagrees with the captured types
 * only fails at invoke time, as a ClassCastException.
 */
package androidx.compose.foundation.lazy.grid

import androidx.compose.foundation.lazy.layout.o2_2
import androidx.compose.material.e5_2
import androidx.compose.material3.gb
import androidx.compose.material3.internal.h3_2
import androidx.compose.material3.nd_2
import androidx.compose.material3.o8_2
import androidx.compose.material3.vb_2
import androidx.compose.material3.ve_2
import androidx.compose.material3.w1_2
import androidx.compose.material3.y1_2
import androidx.compose.material3.ya_2
import androidx.compose.runtime.d7_2
import androidx.compose.runtime.h6_2
import androidx.compose.runtime.h7_2
import androidx.compose.runtime.k2_2
import androidx.compose.runtime.m2_2
import androidx.compose.ui.layout.v2_2

import app.ui.lambdas.d2_2
import app.ui.lambdas.g2_2
import app.ui.lambdas.h2_2
import app.ui.lambdas.t1_2

import com.albelix.mfmodules.presentation.ui.PresentationLambda
import unnamed.LayoutNodeUpdates

/** Dispatches to one of several captured lambdas, selected by [caseIndex]. */
class k(@JvmField val caseIndex: Int, @JvmField val capturedFirst: Any?, @JvmField val capturedSecond: Any?) : en.e {

    /**
     * Reorders its arguments into the primary order. It only accepts an en.e as capturedFirst, so
     * it cannot build cases that need an en.f_2, d7_2, g2_2, String or Array in that field.
     */
    constructor(capturedSecond: Any?, capturedFirst: en.e, caseIndex: Int) : this(caseIndex, capturedFirst, capturedSecond)

    /**
     * Only caseIndex drives the dispatch, and p1 and p2 are cast inside each branch, so a caller
     * must pass what the chosen case expects. p2 is read through Number.toInt(), so any boxed
     * numeric type is accepted and a fractional value is truncated toward zero.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (caseIndex) {
            // Cases 0 to 3 share one shape: p2 indexes capturedSecond, and the element found there
            // goes to capturedFirst together with p1. The caller gets a new d_2 built from the
            // result's a field, not the object capturedFirst returned.
            0x0 -> {
                val sp1 = p1 as x0_2
                val ip2 = (p2 as Number).toInt()
                val cf = capturedFirst as en.e
                val cs = capturedSecond as List<*>
                // The index is not range-checked here. With a three-element list, ip2 = 2 reads
                // the last item, while ip2 = 3 throws IndexOutOfBoundsException before
                // capturedFirst is called.
                val result = cf.invoke(sp1, cs[ip2])
                // capturedFirst must return a d_2, or this cast fails.
                return d_2(((result as d_2).a))
            }
            0x1 -> {
                val sp1 = p1 as x0_2
                val ip2 = (p2 as Number).toInt()
                val cf = capturedFirst as en.e
                val cs = capturedSecond as Array<*>
                // Same as case 0 but over an Array, so an out-of-range index raises
                // ArrayIndexOutOfBoundsException instead.
                val result = cf.invoke(sp1, cs[ip2])
                return d_2(((result as d_2).a))
            }
            0x2 -> {
                val sp1 = p1 as x0_2
                val ip2 = (p2 as Number).toInt()
                val cf = capturedFirst as en.f_2
                val cs = capturedSecond as List<*>
                // Cases 2 and 3 use the three-argument b, which receives the index as well as the
                // element, so capturedFirst sees both the position and the item.
                val result = cf.b(sp1, ip2, cs[ip2])
                return d_2(((result as d_2).a))
            }
            0x3 -> {
                val sp1 = p1 as x0_2
                val ip2 = (p2 as Number).toInt()
                val cf = capturedFirst as en.f_2
                val cs = capturedSecond as Array<*>
                val result = cf.b(sp1, ip2, cs[ip2])
                return d_2(((result as d_2).a))
            }
            0x4 -> {
                val sp1 = p1 as androidx.compose.runtime.w_2
                val ip2 = (p2 as Number).toInt()
                // shouldRun is false only when the low two bits are exactly 10. For example, ip2 =
                // 2 gives false, while 0, 1, 3 and 6 give true. flag keeps just bit 0, so ip2 = 3
                // gives 1 and ip2 = 2 gives 0. Both values go to S, whose result picks the body or
                // U().
                val shouldRun = (ip2 and 3) != 2
                val flag = ip2 and 1
                val composer = sp1 as androidx.compose.runtime.y_2
                if (composer.S(flag, shouldRun)) {
                    (capturedFirst as en.f_2).b(capturedSecond as o2_2, composer, 0x0)
                } else {
                    // The fallback to U() sits in the same place in every case from 4 upward.
                    composer.U()
                }
                return kotlin.Unit
            }
            0x5 -> {
                val sp1 = p1 as androidx.compose.runtime.w_2
                val ip2 = (p2 as Number).toInt()
                val shouldRun = (ip2 and 3) != 2
                val flag = ip2 and 1
                val composer = sp1 as androidx.compose.runtime.y_2
                if (composer.S(flag, shouldRun)) {
                    // The derived state is rebuilt when changed reports a different capturedFirst,
                    // or when the slot still holds the empty sentinel on first composition.
                    // Otherwise the stored object is reused, so derivedStateOf keeps its cached
                    // result across recompositions.
                    val changed = composer.changed(capturedFirst as androidx.compose.foundation.text.contextmenu.provider.g_2)
                    val cf = capturedFirst as androidx.compose.foundation.text.contextmenu.provider.g_2
                    var remembered = composer.rememberedValue()
                    if (changed || remembered === androidx.compose.runtime.w_2.Companion.empty) {
                        // The b0_2 argument is built from capturedFirst, the g_2 class, the member
                        // name "data" and that member's JVM descriptor.
                        remembered = h6_2.derivedStateOf(androidx.activity.b0_2(0x0, cf,
                                androidx.compose.foundation.text.contextmenu.provider.g_2::class.java, "data",
                                "data()Landroidx/compose/foundation/text/contextmenu/data/TextContextMenuData;", 0x0,
                                0x3))
                        // Storing the new object is what lets the next pass's rememberedValue
                        // return it. Without this write, a new derived state would be created on
                        // every composition.
                        composer.updateRememberedValue(remembered)
                    }
                    val derivedState = remembered as d7_2
                    // The derived value is read during composition, and the current data is passed
                    // to p_2.a together with capturedSecond.
                    androidx.compose.foundation.text.contextmenu.internal.p_2.a(capturedSecond as i0.i_2,
                            derivedState.getValue_3() as i0.e, composer, 0x0)
                } else {
                    composer.U()
                }
                return kotlin.Unit
            }
            0x6 -> {
                val sp1 = p1 as androidx.compose.runtime.w_2
                val ip2 = (p2 as Number).toInt()
                val shouldRun = (ip2 and 3) != 2
                val flag = ip2 and 1
                val composer = sp1 as androidx.compose.runtime.y_2
                if (composer.S(flag, shouldRun)) {
                    (capturedFirst as en.f_2).b(capturedSecond as g2_2, composer, 0x0)
                } else {
                    composer.U()
                }
                return kotlin.Unit
            }
            0x7 -> {
                val sp1 = p1 as androidx.compose.runtime.w_2
                val ip2 = (p2 as Number).toInt()
                val shouldRun = (ip2 and 3) != 2
                val flag = ip2 and 1
                val composer = sp1 as androidx.compose.runtime.y_2
                if (composer.S(flag, shouldRun)) {
                    (capturedFirst as en.f_2).b((capturedSecond as w1_2).snackbarHostState, composer, 0x0)
                } else {
                    composer.U()
                }
                return kotlin.Unit
            }
            0x8 -> {
                val sp1 = p1 as androidx.compose.runtime.w_2
                val ip2 = (p2 as Number).toInt()
                val shouldRun = (ip2 and 3) != 2
                val flag = ip2 and 1
                val composer = sp1 as androidx.compose.runtime.y_2
                if (composer.S(flag, shouldRun)) {
                    val modifierCompanion = androidx.compose.ui.d0_2.Companion
                    // The chain starts from the bare Modifier companion, applies the minimum size
                    // from y1_2.a and y1_2.b first, then adds the padding from capturedFirst after
                    // it.
                    val modifier = androidx.compose.foundation.layout.f_2.padding(
                            androidx.compose.foundation.layout.g_2.defaultMinSize_VpY3zN4(modifierCompanion, y1_2.a, y1_2.b),
                            capturedFirst as t1_2)
                    val center = c0.t_2.center
                    val centerVertically = androidx.compose.ui.g_2.Companion.centerVertically
                    val content = capturedSecond as en.f_2
                    // The row centres its children horizontally and vertically.
                    val measurePolicy = d2_2.rowMeasurePolicy(center, centerVertically, composer, 0x36)
                    // The key hash and the composition local map are read before the node exists,
                    // so the updater below can write them onto it.
                    val currentCompositeKeyHash = androidx.compose.runtime.p_2.getCurrentCompositeKeyHash(composer, 0x0)
                    val compositionLocalMap = composer.currentCompositionLocalMap
                    val materialized = androidx.compose.ui.s_2.materializeModifier(composer, modifier)
                    val nodeCompanion = androidx.compose.ui.node.v_2.Companion
                    val constructor = nodeCompanion.constructor
                    // Without an applier, this branch calls p_2.a() and then throws
                    // NullPointerException, so it never returns normally.
                    if (composer.applier == null) {
                        androidx.compose.runtime.p_2.a()
                        throw NullPointerException()
                    }
                    composer.c0()
                    // n selects createNode for a new node; when it is false, h0() is called
                    // instead.
                    if (composer.n) {
                        composer.createNode(constructor)
                    } else {
                        composer.h0()
                    }
                    val updater = h7_2.constructor_impl(composer)
                    val setKeyHash = LayoutNodeUpdates.setMeasurePolicyAndLocals(nodeCompanion, updater, measurePolicy, updater, compositionLocalMap)
                    // The key hash is written when n is set, or when the slot's stored value
                    // differs from the current hash. A reused node whose hash is unchanged skips
                    // the write.
                    if ((updater as androidx.compose.runtime.y_2).n || updater.rememberedValue() != currentCompositeKeyHash) {
                        LayoutNodeUpdates.applyCompositeKeyHash(currentCompositeKeyHash, updater, currentCompositeKeyHash, setKeyHash)
                    }
                    // The materialized modifier is set on the node after the measure policy and
                    // locals.
                    h7_2.set_impl_2(updater, materialized, nodeCompanion.setModifier)
                    // The content call sits between the node setup above and t(true) below,
                    // receiving h2_2 as its scope argument.
                    content.b(h2_2, composer, 0x6)
                    composer.t(true)
                } else {
                    composer.U()
                }
                return kotlin.Unit
            }
            0x9 -> {
                val sp1 = p1 as androidx.compose.runtime.w_2
                val ip2 = (p2 as Number).toInt()
                val shouldRun = (ip2 and 3) != 2
                val flag = ip2 and 1
                val composer = sp1 as androidx.compose.runtime.y_2
                if (composer.S(flag, shouldRun)) {
                    // Passes capturedFirst as content to ProvideTextStyle, using the bodyLarge
                    // style taken from the captured ve_2.
                    nd_2.ProvideTextStyle((capturedSecond as ve_2).bodyLarge, capturedFirst as en.e, composer, 0x0)
                } else {
                    composer.U()
                }
                return kotlin.Unit
            }
            0xa -> {
                val sp1 = p1 as androidx.compose.runtime.w_2
                val ip2 = (p2 as Number).toInt()
                val cf = capturedFirst as d7_2
                val shouldRun = (ip2 and 3) != 2
                val flag = ip2 and 1
                val composer = sp1 as androidx.compose.runtime.y_2
                if (composer.S(flag, shouldRun)) {
                    // The Box's modifier chain starts with the layout id "indicator".
                    val layout2 = androidx.compose.ui.layout.t0_2.layoutId(androidx.compose.ui.d0_2.Companion,
                            "indicator")
                    // The graphics-layer block is rebuilt only when the captured d7_2 differs from
                    // the last one seen, or on first composition.
                    val changed = composer.changed(cf)
                    var remembered = composer.rememberedValue()
                    if (changed || remembered === androidx.compose.runtime.w_2.Companion.empty) {
                        remembered = androidx.compose.foundation.gestures.j1_2(cf, 0x4)
                        composer.updateRememberedValue(remembered)
                    }
                    // The chain is layoutId, then graphicsLayer with the remembered block, then
                    // background with field c of the captured o8_2 and the shape read from
                    // itemActiveIndicatorShape.
                    c0.w_2.Box(androidx.compose.foundation.z_2.background_bw27NRU(androidx.compose.ui.graphics.y1_2.graphicsLayer(layout2,
                            remembered as en.c_2), (capturedSecond as o8_2).c,
                            gb.getValue(q0.n0_2.itemActiveIndicatorShape, composer, 0x6)), composer, 0x0)
                } else {
                    composer.U()
                }
                return kotlin.Unit
            }
            0xb -> {
                val sp1 = p1 as androidx.compose.runtime.w_2
                val ip2 = (p2 as Number).toInt()
                val shouldRun = (ip2 and 3) != 2
                val flag = ip2 and 1
                val composer = sp1 as androidx.compose.runtime.y_2
                if (composer.S(flag, shouldRun)) {
                    val cf = capturedFirst as en.f_2
                    val cs = capturedSecond as ya_2
                    val modifierCompanion = androidx.compose.ui.d0_2.Companion
                    // The top-start alignment with false as the second argument is also the
                    // measure policy of cases 0xd and 0xe.
                    val measurePolicy = c0.w_2.maybeCachedBoxMeasurePolicy(androidx.compose.ui.g_2.Companion.topStart,
                            false)
                    val currentCompositeKeyHash = androidx.compose.runtime.p_2.getCurrentCompositeKeyHash(composer, 0x0)
                    val compositionLocalMap = composer.currentCompositionLocalMap
                    val materialized = androidx.compose.ui.s_2.materializeModifier(composer, modifierCompanion)
                    val nodeCompanion = androidx.compose.ui.node.v_2.Companion
                    val constructor = nodeCompanion.constructor
                    if (composer.applier == null) {
                        androidx.compose.runtime.p_2.a()
                        throw NullPointerException()
                    }
                    composer.c0()
                    if (composer.n) {
                        composer.createNode(constructor)
                    } else {
                        composer.h0()
                    }
                    val updater = h7_2.constructor_impl(composer)
                    val setKeyHash = LayoutNodeUpdates.setMeasurePolicyAndLocals(nodeCompanion, updater, measurePolicy, updater, compositionLocalMap)
                    if ((updater as androidx.compose.runtime.y_2).n || updater.rememberedValue() != currentCompositeKeyHash) {
                        LayoutNodeUpdates.applyCompositeKeyHash(currentCompositeKeyHash, updater, currentCompositeKeyHash, setKeyHash)
                    }
                    // setModifierAndFlags is evaluated as an argument, so the modifier is set on
                    // the node before cf.b runs. Its return value becomes the third argument that
                    // cf.b receives.
                    cf.b(cs, composer, LayoutNodeUpdates.setModifierAndFlags(nodeCompanion, updater, materialized, 0x6))
                    composer.t(true)
                } else {
                    composer.U()
                }
                return kotlin.Unit
            }
            0xc -> {
                val sp1 = p1 as androidx.compose.runtime.w_2
                val ip2 = (p2 as Number).toInt()
                val shouldRun = (ip2 and 3) != 2
                val flag = ip2 and 1
                val composer = sp1 as androidx.compose.runtime.y_2
                if (composer.S(flag, shouldRun)) {
                    val cf = capturedFirst as en.f_2
                    // capturedSecond is read as nullable but dereferenced with !!, so a null value
                    // throws NullPointerException whenever the body runs.
                    val cs = capturedSecond as vb_2?
                    cf.b(cs!!, composer, 0x0)
                } else {
                    composer.U()
                }
                return kotlin.Unit
            }
            0xd -> {
                val sp1 = p1 as androidx.compose.runtime.w_2
                val ip2 = (p2 as Number).toInt()
                val shouldRun = (ip2 and 3) != 2
                val flag = ip2 and 1
                val composer = sp1 as androidx.compose.runtime.y_2
                if (composer.S(flag, shouldRun)) {
                    val modifierCompanion = androidx.compose.ui.d0_2.Companion
                    val cs = capturedSecond as m2_2
                    var remembered = composer.rememberedValue()
                    // There is no changed check here: the g0_2 is created only while the slot is
                    // empty and is then reused, even if capturedSecond is later a different
                    // object.
                    if (remembered === androidx.compose.runtime.w_2.Companion.empty) {
                        remembered = androidx.compose.foundation.text.g0_2(cs, 0x5)
                        composer.updateRememberedValue(remembered)
                    }
                    // The remembered block is attached through onGloballyPositioned on a bare
                    // Modifier.
                    val modifier = v2_2.onGloballyPositioned(modifierCompanion, remembered as en.c_2)
                    val cf = capturedFirst as en.e
                    val measurePolicy = c0.w_2.maybeCachedBoxMeasurePolicy(androidx.compose.ui.g_2.Companion.topStart,
                            false)
                    val currentCompositeKeyHash = androidx.compose.runtime.p_2.getCurrentCompositeKeyHash(composer, 0x0)
                    val compositionLocalMap = composer.currentCompositionLocalMap
                    val materialized = androidx.compose.ui.s_2.materializeModifier(composer, modifier)
                    val nodeCompanion = androidx.compose.ui.node.v_2.Companion
                    val constructor = nodeCompanion.constructor
                    if (composer.applier == null) {
                        androidx.compose.runtime.p_2.a()
                        throw NullPointerException()
                    }
                    composer.c0()
                    if (composer.n) {
                        composer.createNode(constructor)
                    } else {
                        composer.h0()
                    }
                    val updater = h7_2.constructor_impl(composer)
                    val setKeyHash = LayoutNodeUpdates.setMeasurePolicyAndLocals(nodeCompanion, updater, measurePolicy, updater, compositionLocalMap)
                    if ((updater as androidx.compose.runtime.y_2).n || updater.rememberedValue() != currentCompositeKeyHash) {
                        LayoutNodeUpdates.applyCompositeKeyHash(currentCompositeKeyHash, updater, currentCompositeKeyHash, setKeyHash)
                    }
                    // cf receives the composer and the int that setModifierAndFlags returns, after
                    // the modifier has been set.
                    cf.invoke(composer, LayoutNodeUpdates.setModifierAndFlags(nodeCompanion, updater, materialized, 0x0))
                    composer.t(true)
                } else {
                    composer.U()
                }
                return kotlin.Unit
            }
            0xe -> {
                val sp1 = p1 as androidx.compose.runtime.w_2
                val ip2 = (p2 as Number).toInt()
                val cs = capturedSecond as String
                val shouldRun = (ip2 and 3) != 2
                val flag = ip2 and 1
                val composer = sp1 as androidx.compose.runtime.y_2
                if (composer.S(flag, shouldRun)) {
                    val modifierCompanion = androidx.compose.ui.d0_2.Companion
                    // The semantics block is rebuilt when the captured string changes, or on first
                    // composition.
                    val changed = composer.changed(cs)
                    var remembered = composer.rememberedValue()
                    if (changed || remembered === androidx.compose.runtime.w_2.Companion.empty) {
                        remembered = androidx.compose.foundation.j0_2(cs, 0x6)
                        composer.updateRememberedValue(remembered)
                    }
                    // false is passed as the semantics call's second argument, and the remembered
                    // block supplies the properties.
                    val modifier = androidx.compose.ui.semantics.y_2.semantics(modifierCompanion, false,
                            remembered as en.c_2)
                    val cf = capturedFirst as en.e
                    val measurePolicy = c0.w_2.maybeCachedBoxMeasurePolicy(androidx.compose.ui.g_2.Companion.topStart,
                            false)
                    val currentCompositeKeyHash = androidx.compose.runtime.p_2.getCurrentCompositeKeyHash(composer, 0x0)
                    val compositionLocalMap = composer.currentCompositionLocalMap
                    val materialized = androidx.compose.ui.s_2.materializeModifier(composer, modifier)
                    val nodeCompanion = androidx.compose.ui.node.v_2.Companion
                    val constructor = nodeCompanion.constructor
                    if (composer.applier == null) {
                        androidx.compose.runtime.p_2.a()
                        throw NullPointerException()
                    }
                    composer.c0()
                    if (composer.n) {
                        composer.createNode(constructor)
                    } else {
                        composer.h0()
                    }
                    val updater = h7_2.constructor_impl(composer)
                    val setKeyHash = LayoutNodeUpdates.setMeasurePolicyAndLocals(nodeCompanion, updater, measurePolicy, updater, compositionLocalMap)
                    if ((updater as androidx.compose.runtime.y_2).n || updater.rememberedValue() != currentCompositeKeyHash) {
                        LayoutNodeUpdates.applyCompositeKeyHash(currentCompositeKeyHash, updater, currentCompositeKeyHash, setKeyHash)
                    }
                    cf.invoke(composer, LayoutNodeUpdates.setModifierAndFlags(nodeCompanion, updater, materialized, 0x0))
                    composer.t(true)
                } else {
                    composer.U()
                }
                return kotlin.Unit
            }
            0xf -> {
                val sp1 = p1 as androidx.compose.runtime.w_2
                val ip2 = (p2 as Number).toInt()
                val shouldRun = (ip2 and 3) != 2
                val flag = ip2 and 1
                val composer = sp1 as androidx.compose.runtime.y_2
                if (composer.S(flag, shouldRun)) {
                    (capturedFirst as en.f_2).b(capturedSecond as h3_2, composer, 0x6)
                } else {
                    composer.U()
                }
                return kotlin.Unit
            }
            0x10 -> {
                val sp1 = p1 as androidx.compose.runtime.w_2
                val ip2 = (p2 as Number).toInt()
                val shouldRun = (ip2 and 3) != 2
                val flag = ip2 and 1
                val composer = sp1 as androidx.compose.runtime.y_2
                // When the body runs, capturedSecond is passed unchanged to the content of the
                // captured g2_2.
                if (composer.S(flag, shouldRun)) {
                    (capturedFirst as androidx.compose.runtime.g2_2).content.b(capturedSecond, composer, 0x0)
                } else {
                    composer.U()
                }
                return kotlin.Unit
            }
            0x11 -> {
                val sp1 = p1 as androidx.compose.runtime.w_2
                // This case calls U() only when the low two bits equal 2 and G() returns true, and
                // it does not use S. Because && short-circuits, G() is not called for other p2
                // values. With p2 = 2 and G() false, r_2.a still runs.
                if (((p2 as Number).toInt() and 3) == 2 && (sp1 as androidx.compose.runtime.y_2).G()) {
                    (sp1 as androidx.compose.runtime.y_2).U()
                } else {
                    // The raw p1 is passed on as the composer argument, with capturedSecond first
                    // and capturedFirst second.
                    androidx.navigation.compose.r_2.a(capturedSecond as a1.i_2, capturedFirst as en.e, sp1, 0x0)
                }
                return kotlin.Unit
            }
            0x12 -> {
                val sp1 = p1 as androidx.compose.runtime.w_2
                val ip2 = (p2 as Number).toInt()
                val shouldRun = (ip2 and 3) != 2
                val flag = ip2 and 1
                val composer = sp1 as androidx.compose.runtime.y_2
                if (composer.S(flag, shouldRun)) {
                    (capturedFirst as en.f_2).b(capturedSecond as c0.e0_2, composer, 0x0)
                } else {
                    composer.U()
                }
                return kotlin.Unit
            }
            0x13 -> {
                val sp1 = p1 as androidx.compose.runtime.w_2
                val ip2 = (p2 as Number).toInt()
                val shouldRun = (ip2 and 3) != 2
                val flag = ip2 and 1
                val composer = sp1 as androidx.compose.runtime.y_2
                if (composer.S(flag, shouldRun)) {
                    // Both captured values must be Strings.
                    d2.a_2.invokeComposable(capturedFirst as String, capturedSecond as String, composer)
                } else {
                    composer.U()
                }
                return kotlin.Unit
            }
            else -> {
                // Any caseIndex not matched above, including negative values and values from 0x14
                // upward, runs this branch.
                val sp1 = p1 as androidx.compose.runtime.w_2
                val ip2 = (p2 as Number).toInt()
                val cf = capturedFirst as Array<*>
                val shouldRun = (ip2 and 3) != 2
                val flag = ip2 and 1
                val composer = sp1 as androidx.compose.runtime.y_2
                if (composer.S(flag, shouldRun)) {
                    val label = d2.c_2.`getLambda$_426398407$ui_tooling`()
                    // changedInstance compares the array by identity. A new array with equal
                    // contents rebuilds the PresentationLambda, while changing the elements of the
                    // same array does not.
                    val changedInstance = composer.changedInstance(cf)
                    val cs = capturedSecond as k2_2
                    var remembered = composer.rememberedValue()
                    if (changedInstance || remembered === androidx.compose.runtime.w_2.Companion.empty) {
                        // The remembered PresentationLambda is built from the captured k2_2 and
                        // the array.
                        remembered = PresentationLambda(0x12, cs, cf)
                        composer.updateRememberedValue(remembered)
                    }
                    // Only the label and the remembered lambda are supplied. The other optional
                    // parameters are null or 0L, and the trailing ints are forwarded as given.
                    e5_2.ExtendedFloatingActionButton_wqdebIU(label, remembered as en.a_2, null, null, null, null, 0L, 0L, null,
                            composer, 0x6, 0x1fc)
                } else {
                    composer.U()
                }
                return kotlin.Unit
            }
        }
    }
}
