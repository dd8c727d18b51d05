/*
 * Implements one two-argument function whose body is chosen by the integer a. Cases 0 to 10 are
 * composable bodies that receive a composer and a changed-flags int. Any other value of a makes
 * the object a completion callback that receives a Throwable. Cases 0 to 3 read a string from the
 * captured object between a0 with a fixed key and t(false), then return it. Cases 4 to 8 build one
 * layout node by the same sequence: prepare the modifier and measure policy, start the node,
 * create or reuse it, write the policy, locals, hash and modifier, emit the children, then close
 * it with t(true). Cases 9 and 10 call Box and Text directly, and cases 4 to 10 call U() instead
 * when S says the body may be skipped.
 */
package androidx.compose.foundation.text

import android.app.RemoteAction
import android.view.textclassifier.TextClassification
import androidx.compose.material3.b9_2
import androidx.compose.material3.gb
import androidx.compose.material3.nd_2
import androidx.compose.material3.qa_2
import androidx.compose.material3.tb_2
import androidx.compose.material3.ue_2
import androidx.compose.material3.z8_2
import androidx.compose.runtime.d7_2
import androidx.compose.runtime.h7_2
import com.albelix.lambethcouncil.R
import java.util.concurrent.CancellationException

// Several small lambdas share this class; a selects which body runs and d holds its captured value.
public class w0_2 public constructor(@JvmField val d: Any?, @JvmField val a: Int) : (Any?, Any?) -> Any? {
    /**
     * The types of first, second and d depend on a. Pairing a with the wrong arguments or captured
     * value throws ClassCastException at the first cast.
     */
    override fun invoke(first: Any?, second: Any?): Any? = when (a) {
        0 -> {
            val composer = first as androidx.compose.runtime.w_2
            (second as Number).toInt()
            val composerImpl = composer as androidx.compose.runtime.y_2
            // a0 with this constant key must be balanced by the t(false) below. Removing either
            // call, or returning between them, leaves the composer's groups unmatched.
            composerImpl.a0(-1744780674)
            androidx.compose.runtime.b0_2.a
            // The string is resolved by the captured m3_2, with 0 passed as its changed flags, and
            // is returned as the function's result.
            val resolved = (d as m3_2).resolvedString(composerImpl, 0)
            composerImpl.t(false)
            resolved
        }
        1 -> {
            val composer = first as androidx.compose.runtime.w_2
            (second as Number).toInt()
            val composerImpl = composer as androidx.compose.runtime.y_2
            composerImpl.a0(666084174)
            androidx.compose.runtime.b0_2.a
            // The captured i0.f_2 supplies the label that is returned to the caller.
            val label = (d as i0.f_2).getLabel()
            composerImpl.t(false)
            label
        }
        2 -> {
            val composer = first as androidx.compose.runtime.w_2
            (second as Number).toInt()
            val composerImpl = composer as androidx.compose.runtime.y_2
            composerImpl.a0(950061013)
            androidx.compose.runtime.b0_2.a
            // The label is nullable. The toString below turns a null label into the text "null"
            // rather than throwing.
            val label: CharSequence? = (d as TextClassification).label
            val item: String = label.toString()
            composerImpl.t(false)
            item
        }
        3 -> {
            val composer = first as androidx.compose.runtime.w_2
            (second as Number).toInt()
            val composerImpl = composer as androidx.compose.runtime.y_2
            composerImpl.a0(-1376593684)
            androidx.compose.runtime.b0_2.a
            // The action title is a CharSequence, converted to String before it is returned.
            val item: String = (d as RemoteAction).title.toString()
            composerImpl.t(false)
            item
        }
        4 -> {
            val composer = first as androidx.compose.runtime.w_2
            val changed = (second as Number).toInt()
            val pane = d as androidx.compose.material3.n0_2
            // When the low two bits of changed equal 2, mayExecute is false, so S may allow a
            // skip. Example: changed 6 is binary 110; 6 and 3 gives 2, so mayExecute is false, and
            // 6 and 1 gives force 0.
            val mayExecute = (changed and 3) != 2
            val force = changed and 1
            val composerImpl = composer as androidx.compose.runtime.y_2
            // If S returns false, the whole node is left alone and U() is called instead.
            if (composerImpl.S(force, mayExecute)) {
                androidx.compose.runtime.b0_2.a
                // The dialog string resource is resolved here so it can serve as a semantics label
                // for the pane.
                val dialogLabel = androidx.compose.material3.internal.x2_2.getString_2EP1pXo(R.string.m3c_dialog, composerImpl, 0)
                // The pane's own modifier gets l_2.a and l_2.b in two slots and 0 in the other
                // two.
                val paddedModifier = androidx.compose.foundation.layout.g_2.g(pane.getModifier(), androidx.compose.material3.l_2.a, 0.0f, androidx.compose.material3.l_2.b, 0.0f, 10)
                val modifierCompanion = androidx.compose.ui.d0_2.Companion
                // The semantics lambda j0_2 is rebuilt only when dialogLabel changes or nothing is
                // remembered yet. Recomposing with the same label therefore reuses the same
                // object.
                val labelChanged = composerImpl.changed(dialogLabel)
                var remembered = composerImpl.rememberedValue()
                if (labelChanged || remembered === androidx.compose.runtime.w_2.Companion.getEmpty()) {
                    remembered = androidx.compose.foundation.j0_2(dialogLabel, 3)
                    composerImpl.updateRememberedValue(remembered)
                }
                // Semantics are chained after the padding, so they apply to the padded node.
                val semanticsModifier = paddedModifier.then(androidx.compose.ui.semantics.y_2.semantics(modifierCompanion, false, remembered as en.c_2))
                // A top-start box policy is used here with true as its second argument; case 8
                // passes false.
                val measurePolicy = c0.w_2.maybeCachedBoxMeasurePolicy(androidx.compose.ui.g_2.Companion.getTopStart(), true)
                // The key hash, composition locals and materialized modifier are gathered before
                // the node starts, while the composer is still at the parent's position.
                val compositeKeyHash = androidx.compose.runtime.p_2.getCurrentCompositeKeyHash(composerImpl, 0)
                val localMap = composerImpl.getCurrentCompositionLocalMap()
                val materialized = androidx.compose.ui.s_2.materializeModifier(composerImpl, semanticsModifier)
                val nodeCompanion = androidx.compose.ui.node.v_2.Companion
                val nodeFactory = nodeCompanion.getConstructor()
                // A missing applier is treated as an error: p_2.a() runs and a
                // NullPointerException is thrown.
                if (composerImpl.getApplier() == null) {
                    androidx.compose.runtime.p_2.a()
                    throw NullPointerException()
                }
                // c0 opens the node. When n is true the composer is inserting, so a node is
                // created from the factory; otherwise h0 reuses the existing one.
                composerImpl.c0()
                if (composerImpl.n) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.h0()
                }
                // The updater wraps the same composer and writes properties into the node just
                // opened.
                val updater = h7_2.constructor_impl(composerImpl)
                // g_2.i applies the measure policy and composition locals, and returns the setter
                // used for the hash.
                val setHash = unnamed.g_2.i(nodeCompanion, updater, measurePolicy, updater, localMap)
                // The hash is written only when inserting or when the remembered hash differs,
                // which avoids rewriting it on every recomposition.
                if ((updater as androidx.compose.runtime.y_2).n || updater.rememberedValue() != compositeKeyHash) {
                    unnamed.g_2.w(compositeKeyHash, updater, compositeKeyHash, setHash)
                }
                h7_2.set_impl_2(updater, materialized, nodeCompanion.getSetModifier())
                // The pane content runs inside the open node, so its output becomes this box's
                // children. The t(true) that closes the node must come after it.
                pane.getContent().invoke(composerImpl, 0)
                composerImpl.t(true)
            } else {
                // Skipped frame: the previous output of this group is kept.
                composerImpl.U()
            }
            Unit
        }
        5 -> {
            val composer = first as androidx.compose.runtime.w_2
            val changed = (second as Number).toInt()
            val container = d as b9_2
            val mayExecute = (changed and 3) != 2
            val force = changed and 1
            val composerImpl = composer as androidx.compose.runtime.y_2
            if (composerImpl.S(force, mayExecute)) {
                androidx.compose.runtime.b0_2.a
                // The modifier is built inside out: full width, padding by the container's window
                // insets, then g_2.a with 0 and z8_2.a, then a selectable group wrapping
                // everything.
                val rowModifier = e0.a_2.selectableGroup(androidx.compose.foundation.layout.g_2.a(androidx.compose.foundation.layout.h_2.windowInsetsPadding(androidx.compose.foundation.layout.g_2.fillMaxWidth(androidx.compose.ui.d0_2.Companion, 1.0f), container.getWindowInsets()), 0.0f, z8_2.a, 1))
                // Children are spaced by z8_2.b and centred vertically in the row.
                val arrangement = c0.t_2.INSTANCE.spacedBy_0680j_4(z8_2.b)
                val centerVertically = androidx.compose.ui.g_2.Companion.getCenterVertically()
                val content = container.getContent()
                val measurePolicy = c0.d2_2.rowMeasurePolicy(arrangement, centerVertically, composerImpl, 54)
                val compositeKeyHash = androidx.compose.runtime.p_2.getCurrentCompositeKeyHash(composerImpl, 0)
                val localMap = composerImpl.getCurrentCompositionLocalMap()
                val materialized = androidx.compose.ui.s_2.materializeModifier(composerImpl, rowModifier)
                val nodeCompanion = androidx.compose.ui.node.v_2.Companion
                val nodeFactory = nodeCompanion.getConstructor()
                if (composerImpl.getApplier() == null) {
                    androidx.compose.runtime.p_2.a()
                    throw NullPointerException()
                }
                composerImpl.c0()
                if (composerImpl.n) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.h0()
                }
                val updater = h7_2.constructor_impl(composerImpl)
                val setHash = unnamed.g_2.i(nodeCompanion, updater, measurePolicy, updater, localMap)
                if ((updater as androidx.compose.runtime.y_2).n || updater.rememberedValue() != compositeKeyHash) {
                    unnamed.g_2.w(compositeKeyHash, updater, compositeKeyHash, setHash)
                }
                h7_2.set_impl_2(updater, materialized, nodeCompanion.getSetModifier())
                // The container content is given the row scope instance so that it can use
                // row-only modifiers; 6 is passed as its changed flags.
                content.b(c0.h2_2.INSTANCE, composerImpl, 6)
                composerImpl.t(true)
            } else {
                composerImpl.U()
            }
            Unit
        }
        6 -> {
            val composer = first as androidx.compose.runtime.w_2
            val changed = (second as Number).toInt()
            val mayExecute = (changed and 3) != 2
            val force = changed and 1
            val composerImpl = composer as androidx.compose.runtime.y_2
            if (composerImpl.S(force, mayExecute)) {
                androidx.compose.runtime.b0_2.a
                // Actions from tb_2 are packed at the end of a row and centred vertically.
                val end = c0.t_2.INSTANCE.getEnd()
                val centerVertically = androidx.compose.ui.g_2.Companion.getCenterVertically()
                val actions = (d as tb_2).getActions()
                val modifierCompanion = androidx.compose.ui.d0_2.Companion
                val measurePolicy = c0.d2_2.rowMeasurePolicy(end, centerVertically, composerImpl, 54)
                val compositeKeyHash = androidx.compose.runtime.p_2.getCurrentCompositeKeyHash(composerImpl, 0)
                val localMap = composerImpl.getCurrentCompositionLocalMap()
                // The bare modifier companion is materialized, so this row carries no padding or
                // semantics of its own.
                val materialized = androidx.compose.ui.s_2.materializeModifier(composerImpl, modifierCompanion)
                val nodeCompanion = androidx.compose.ui.node.v_2.Companion
                val nodeFactory = nodeCompanion.getConstructor()
                if (composerImpl.getApplier() == null) {
                    androidx.compose.runtime.p_2.a()
                    throw NullPointerException()
                }
                composerImpl.c0()
                if (composerImpl.n) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.h0()
                }
                val updater = h7_2.constructor_impl(composerImpl)
                val setHash = unnamed.g_2.i(nodeCompanion, updater, measurePolicy, updater, localMap)
                if ((updater as androidx.compose.runtime.y_2).n || updater.rememberedValue() != compositeKeyHash) {
                    unnamed.g_2.w(compositeKeyHash, updater, compositeKeyHash, setHash)
                }
                h7_2.set_impl_2(updater, materialized, nodeCompanion.getSetModifier())
                actions.b(c0.h2_2.INSTANCE, composerImpl, 6)
                composerImpl.t(true)
            } else {
                composerImpl.U()
            }
            Unit
        }
        7 -> {
            val composer = first as androidx.compose.runtime.w_2
            val changed = (second as Number).toInt()
            val mayExecute = (changed and 3) != 2
            val force = changed and 1
            val composerImpl = composer as androidx.compose.runtime.y_2
            if (composerImpl.S(force, mayExecute)) {
                androidx.compose.runtime.b0_2.a
                // Same row as the previous case, except that the actions come from ue_2.
                val end = c0.t_2.INSTANCE.getEnd()
                val centerVertically = androidx.compose.ui.g_2.Companion.getCenterVertically()
                val actions = (d as ue_2).getActions()
                val modifierCompanion = androidx.compose.ui.d0_2.Companion
                val measurePolicy = c0.d2_2.rowMeasurePolicy(end, centerVertically, composerImpl, 54)
                val compositeKeyHash = androidx.compose.runtime.p_2.getCurrentCompositeKeyHash(composerImpl, 0)
                val localMap = composerImpl.getCurrentCompositionLocalMap()
                val materialized = androidx.compose.ui.s_2.materializeModifier(composerImpl, modifierCompanion)
                val nodeCompanion = androidx.compose.ui.node.v_2.Companion
                val nodeFactory = nodeCompanion.getConstructor()
                if (composerImpl.getApplier() == null) {
                    androidx.compose.runtime.p_2.a()
                    throw NullPointerException()
                }
                composerImpl.c0()
                if (composerImpl.n) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.h0()
                }
                val updater = h7_2.constructor_impl(composerImpl)
                val setHash = unnamed.g_2.i(nodeCompanion, updater, measurePolicy, updater, localMap)
                if ((updater as androidx.compose.runtime.y_2).n || updater.rememberedValue() != compositeKeyHash) {
                    unnamed.g_2.w(compositeKeyHash, updater, compositeKeyHash, setHash)
                }
                h7_2.set_impl_2(updater, materialized, nodeCompanion.getSetModifier())
                actions.b(c0.h2_2.INSTANCE, composerImpl, 6)
                composerImpl.t(true)
            } else {
                composerImpl.U()
            }
            Unit
        }
        8 -> {
            val composer = first as androidx.compose.runtime.w_2
            val changed = (second as Number).toInt()
            val mayExecute = (changed and 3) != 2
            val force = changed and 1
            val composerImpl = composer as androidx.compose.runtime.y_2
            if (composerImpl.S(force, mayExecute)) {
                androidx.compose.runtime.b0_2.a
                val modifierCompanion = androidx.compose.ui.d0_2.Companion
                // j5_2(9) is remembered once, on first composition, with no key to replace it
                // later.
                var remembered = composerImpl.rememberedValue()
                if (remembered === androidx.compose.runtime.w_2.Companion.getEmpty()) {
                    remembered = androidx.compose.material3.j5_2(9)
                    composerImpl.updateRememberedValue(remembered)
                }
                val semanticsModifier = androidx.compose.ui.semantics.y_2.semantics(modifierCompanion, false, remembered as en.c_2)
                // The captured d7_2 is read through getValue_3 only when the children are emitted.
                val state = d as d7_2
                // Unlike case 4, this top-start box policy passes false as its second argument.
                val measurePolicy = c0.w_2.maybeCachedBoxMeasurePolicy(androidx.compose.ui.g_2.Companion.getTopStart(), false)
                val compositeKeyHash = androidx.compose.runtime.p_2.getCurrentCompositeKeyHash(composerImpl, 0)
                val localMap = composerImpl.getCurrentCompositionLocalMap()
                val materialized = androidx.compose.ui.s_2.materializeModifier(composerImpl, semanticsModifier)
                val nodeCompanion = androidx.compose.ui.node.v_2.Companion
                val nodeFactory = nodeCompanion.getConstructor()
                if (composerImpl.getApplier() == null) {
                    androidx.compose.runtime.p_2.a()
                    throw NullPointerException()
                }
                composerImpl.c0()
                if (composerImpl.n) {
                    composerImpl.createNode(nodeFactory)
                } else {
                    composerImpl.h0()
                }
                val updater = h7_2.constructor_impl(composerImpl)
                val setHash = unnamed.g_2.i(nodeCompanion, updater, measurePolicy, updater, localMap)
                if ((updater as androidx.compose.runtime.y_2).n || updater.rememberedValue() != compositeKeyHash) {
                    unnamed.g_2.w(compositeKeyHash, updater, compositeKeyHash, setHash)
                }
                h7_2.set_impl_2(updater, materialized, nodeCompanion.getSetModifier())
                // The held value is cast to a two-argument function and called with the composer
                // and 0 to produce the box's children.
                @Suppress("UNCHECKED_CAST")
                (state.getValue_3() as (Any?, Any?) -> Any?).invoke(composerImpl, 0)
                composerImpl.t(true)
            } else {
                composerImpl.U()
            }
            Unit
        }
        9 -> {
            val composer = first as androidx.compose.runtime.w_2
            val changed = (second as Number).toInt()
            val mayExecute = (changed and 3) != 2
            val force = changed and 1
            val composerImpl = composer as androidx.compose.runtime.y_2
            if (composerImpl.S(force, mayExecute)) {
                androidx.compose.runtime.b0_2.a
                // Box is used with a modifier chain: layoutId "indicatorRipple", a clip to the
                // resolved item active indicator shape, then an indication from the captured m2_2
                // and qa_2.a(7, false).
                c0.w_2.Box(androidx.compose.foundation.e2_2.indication(androidx.compose.ui.draw.n_2.clip(androidx.compose.ui.layout.t0_2.layoutId(androidx.compose.ui.d0_2.Companion,
                        "indicatorRipple"), gb.getValue(q0.n0_2.INSTANCE.getItemActiveIndicatorShape(), composerImpl, 6)),
                        d as androidx.compose.material3.internal.m2_2, qa_2.a(7, false)), composerImpl, 0)
            } else {
                composerImpl.U()
            }
            Unit
        }
        10 -> {
            val composer = first as androidx.compose.runtime.w_2
            val changed = (second as Number).toInt()
            val mayExecute = (changed and 3) != 2
            val force = changed and 1
            val composerImpl = composer as androidx.compose.runtime.y_2
            if (composerImpl.S(force, mayExecute)) {
                androidx.compose.runtime.b0_2.a
                // Only the captured string is supplied; every other Text parameter receives a
                // placeholder that the trailing mask sends to its default.
                nd_2.Text_Nvy7gAk(d as String, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, null, composerImpl, 0, 0, 262142)
            } else {
                composerImpl.U()
            }
            Unit
        }
        else -> {
            // Completion callback: second is the failure cause, or null when completion was
            // normal.
            val cause = second as Throwable?
            val job = d as kotlinx.coroutines.m2_2
            var cancellation: CancellationException? = null
            // A CancellationException cause is passed on unchanged. Any other cause is wrapped in
            // a new CancellationException that keeps it as the cause, so the job records why it
            // stopped.
            if (cause != null) {
                if (cause is CancellationException) {
                    cancellation = cause
                }
                if (cancellation == null) {
                    cancellation = kotlinx.coroutines.x1_2.CancellationException("CompletableFuture was completed exceptionally", cause)
                }
            }
            // The job is cancelled in every outcome; on normal completion the cancel call receives
            // null.
            job.cancel(cancellation)
            Unit
        }
    }
}
