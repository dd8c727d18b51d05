/*
 * Bundles many unrelated one-argument callbacks into a single Function1. Each instance holds one
 * captured object and an integer, and invoke switches on that integer to cast the captured object
 * and the argument and run one body. Several bodies apply a scroll or drag delta to a state object
 * and report how much was used; others build lazy list or grid state from a two-number list, set a
 * semantics property, or draw a Drawable or a graphics layer. Case 28 creates a second instance
 * with case 29, which falls to the default branch, so the pair first records a layer and later
 * draws it.
 */
package app.lambdas;

import android.graphics.drawable.Drawable;

import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.foundation.lazy.grid.n0_2;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.layout.q1_2;
import androidx.compose.foundation.lazy.layout.z0_2;
import androidx.compose.foundation.lazy.u0_2;
import androidx.compose.foundation.r3_2;
import androidx.compose.foundation.text.input.internal.e2_2;
import androidx.compose.foundation.text.input.internal.s2_2;
import androidx.compose.foundation.text.r4_2;
import androidx.compose.foundation.text.selection.h1_2;
import androidx.compose.foundation.text.y1_2;
import androidx.compose.material3.j5_2;
import androidx.compose.material3.p0_2;
import androidx.compose.material3.s0_2;
import androidx.compose.material3.se_2;
import androidx.compose.material3.tb_2;
import androidx.compose.material3.ue_2;
import androidx.compose.ui.graphics.k1_2;
import androidx.compose.ui.layout.r0_2;
import androidx.compose.ui.semantics.d1_2;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import java.util.List;

import kn.b0_2;

import kotlin.Unit;

/**
 * Single-argument lambdas merged into one class; {@code caseIndex} selects
 * which body runs against the captured {@code target}.
 */
public final class DispatchingFunction1 implements kotlin.jvm.functions.Function1 {
    /**
     * Picks the body run by invoke and is fixed at construction; target and p1 must have the types
     * that case casts to, or invoke throws ClassCastException.
     */
    public final int caseIndex;
    /**
     * Captured object that each case casts to its own type; case 1 returns it unchanged, and cases
     * 15 and 28 accept null here.
     */
    public final Object target;
    public DispatchingFunction1(Object _target, int _case){
        caseIndex = _case;
        target = _target;
    }

    @Override
    public final Object invoke(Object p1){
        switch (caseIndex) {
            case 0:
                return SaveableStateHolderImpl.c((SaveableStateHolderImpl) this.target, p1);
            case 1:
                // Ignores p1 and returns the captured object every time, acting as a constant
                // function.
                return this.target;
            case 2:
                // Cases 2, 4, 5, 6, 19 and 23 pass the target and the argument straight to a
                // static helper and return whatever it returns.
                return androidx.compose.foundation.g0_2.g0((androidx.compose.foundation.g0_2) this.target, (androidx.compose.ui.draw.m_2) p1);
            case 3: {
                r3_2 scrollState = (r3_2) this.target;
                float delta = ((Number) p1).floatValue();
                // The pending remainder a from earlier calls is added in, so sub-pixel deltas
                // accumulate instead of being lost to rounding; for example g() 10, delta 2.7 and
                // a 0.2 give 12.9.
                float absolute = scrollState.g() + delta + scrollState.a;
                float newValue = b0_2.b(absolute, 0.0F, scrollState.f());
                // clamped is true only when b0_2.b, given the bounds 0 and f(), returned a value
                // other than absolute.
                boolean clamped = absolute != newValue;
                float consumed = newValue - scrollState.g();
                // Continuing the example, if 12.9 comes back unchanged then consumed is 2.9, which
                // rounds to 3, so i receives 13 and a becomes -0.1 for the next call.
                int consumedInt = Math.round(consumed);
                scrollState.i(scrollState.g() + consumedInt);
                // keep the fractional remainder for the next scroll
                scrollState.a = consumed - consumedInt;
                // When bounded, the caller sees only the amount actually used; otherwise the full
                // delta is reported even though a rounding remainder is held back in a.
                return clamped ? consumed : delta;
            }
            case 4:
                return androidx.compose.foundation.gestures.g1_2.g0((androidx.compose.foundation.gestures.g1_2) this.target, (androidx.compose.ui.input.pointer.f0_2) p1);
            case 5:
                return androidx.compose.foundation.gestures.l4_2.r0((androidx.compose.foundation.gestures.l4_2) this.target, (androidx.compose.ui.layout.r0_2) p1);
            case 6:
                return androidx.compose.foundation.gestures.u4_2.a((androidx.compose.foundation.gestures.u4_2) this.target, (d1.g_2) p1);
            case 7:
                // The argument is used as an int index, together with the target's own field a.
                return ((androidx.compose.foundation.lazy.r0_2) this.target).getAndMeasure_0kLqBqw(((Number) p1).intValue(), ((androidx.compose.foundation.lazy.r0_2) this.target).a);
            case 8:
                return androidx.compose.foundation.lazy.LazyListState.g((androidx.compose.foundation.lazy.LazyListState) this.target, ((Number) p1).floatValue());
            case 9: {
                List list = (List) p1;
                // p1 must be a list of at least two numbers: the first two become the int
                // constructor arguments and the target the third, so a shorter list throws
                // IndexOutOfBoundsException.
                return new LazyListState(((Number) list.get(0)).intValue(), ((Number) list.get(1)).intValue(), (u0_2) this.target);
            }
            case 10:
                return ((androidx.compose.foundation.lazy.grid.y0_2) this.target).b(((Number) p1).intValue());
            case 11:
                return androidx.compose.foundation.lazy.grid.LazyGridState.g((androidx.compose.foundation.lazy.grid.LazyGridState) this.target, ((Number) p1).floatValue());
            case 12: {
                List list = (List) p1;
                // Uses the same two-number list form as case 9, but builds a grid state.
                return new LazyGridState(((Number) list.get(0)).intValue(), ((Number) list.get(1)).intValue(), (n0_2) this.target);
            }
            case 13:
                // Cases 13, 14 and 21 ignore p1 and wrap the target in a new c_2 with a fixed
                // integer that differs per case.
                return new androidx.activity.compose.c_2((z0_2.a_2) this.target, 3);
            case 14:
                return new androidx.activity.compose.c_2((q1_2) this.target, 5);
            case 15: {
                SaveableStateRegistry parentRegistry = (SaveableStateRegistry) this.target;
                // A null target imposes no restriction, so every value is reported as savable.
                return parentRegistry != null ? parentRegistry.canBeSaved(p1) : true;
            }
            case 16: {
                androidx.compose.foundation.text.selection.w_2 handleState = (androidx.compose.foundation.text.selection.w_2) this.target;
                SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) p1;
                d1_2 selectionHandleInfoKey = h1_2.getSelectionHandleInfoKey();
                // Handle info is built from Cursor, handleState.a(), Middle and true, and is
                // stored under the selection handle key through the receiver cast to r_2.
                androidx.compose.foundation.text.selection.g1_2 handleInfo = new androidx.compose.foundation.text.selection.g1_2(y1_2.Cursor,
                        handleState.a(), androidx.compose.foundation.text.selection.f1_2.Middle, true);
                ((androidx.compose.ui.semantics.r_2) receiver).set(selectionHandleInfoKey, handleInfo);
                return Unit.INSTANCE;
            }
            case 17: {
                r4_2 scrollerPosition = (r4_2) this.target;
                float delta = ((Number) p1).floatValue();
                // delta is shrunk so that c() stays within 0 to b(); for example c() 40, b() 50
                // and delta 15 give 55, so delta becomes 10 and d receives 50, while c() 5 and
                // delta -8 give -3, so delta becomes -5 and d receives 0.
                float newOffset = scrollerPosition.c() + delta;
                if (newOffset > scrollerPosition.b()) {
                    delta = scrollerPosition.b() - scrollerPosition.c();
                } else if (newOffset < 0.0F) {
                    delta = -scrollerPosition.c();
                }
                scrollerPosition.d(scrollerPosition.c() + delta);
                // Returns the delta actually applied, which is smaller in magnitude than the input
                // whenever a bound was hit.
                return delta;
            }
            case 18: {
                Drawable drawable = (Drawable) this.target;
                androidx.compose.ui.graphics.drawscope.h_2 drawScope = (androidx.compose.ui.graphics.drawscope.h_2) p1;
                androidx.compose.ui.graphics.v0_2 canvas = ((android.support.v4.media.session.AppCallbacks) drawScope.getDrawContext())
                        .getCanvas();
                // the packed size holds the width in the high 32 bits and the height in the low 32 bits
                drawable.setBounds(0, 0, (int) Float.intBitsToFloat((int) (drawScope.b() >> 32)),
                        (int) Float.intBitsToFloat((int) (drawScope.b() & 0xffffffffL)));
                // Bounds are reset from the current size on every draw, and the float-to-int casts
                // drop fractions, so a size of 100.7 by 40.2 gives bounds of 100 by 40.
                drawable.draw(androidx.compose.ui.graphics.e.getNativeCanvas(canvas));
                return Unit.INSTANCE;
            }
            case 19:
                return androidx.compose.foundation.text.contextmenu.modifier.b_2.g0((androidx.compose.foundation.text.contextmenu.modifier.b_2) this.target, (h0.a_2) p1);
            // p1 must itself be a Function1, and the captured target is passed to it as its
            // argument.
            case 20:
                 ((kotlin.jvm.functions.Function1) p1).invoke(this.target);
                 return Unit.INSTANCE;
            case 21:
                return new androidx.activity.compose.c_2((androidx.compose.foundation.text.contextmenu.provider.b_2) this.target, 9);
            case 22:
                ((e2_2) this.target).a((androidx.compose.ui.text.input.k) p1);
                return Unit.INSTANCE;
            case 23:
                return s2_2.i0((s2_2) this.target, (r0_2) p1);
            case 24: {
                p0_2 owner = (p0_2) this.target;
                float delta = ((Number) p1).floatValue();
                s0_2 state = (s0_2) owner.getState();
                // Subtracts the delta from c(), so a delta of 12 with c() at 30 sets 18; cases 26
                // and 27 instead add the delta to d().
                state.f(state.c() - delta);
                return Unit.INSTANCE;
            }
            // Reads the animation argument's b() value and writes it as a float through f.
            case 25:
                ((s0_2) this.target).f(((Number) ((androidx.compose.animation.core.n_2) p1).b()).floatValue());
                return Unit.INSTANCE;
            case 26: {
                tb_2 owner = (tb_2) this.target;
                float delta = ((Number) p1).floatValue();
                se_2 state = owner.getScrollBehavior().getState();
                // This body and case 27 are identical except for the owner type they cast to.
                state.f(state.d() + delta);
                return Unit.INSTANCE;
            }
            case 27: {
                ue_2 owner = (ue_2) this.target;
                float delta = ((Number) p1).floatValue();
                se_2 state = owner.getScrollBehavior().getState();
                state.f(state.d() + delta);
                return Unit.INSTANCE;
            }
            case 28: {
                k1_2 tint = (k1_2) target;
                androidx.compose.ui.draw.m_2 cacheScope = (androidx.compose.ui.draw.m_2) p1;
                androidx.compose.ui.graphics.layer.h_2 layer = cacheScope.obtainGraphicsLayer();
                androidx.compose.ui.draw.m_2.a(cacheScope, layer, new j5_2(5));
                // With a null tint, the layer keeps no color filter.
                if (tint != null) {
                    layer.setColorFilter(androidx.compose.ui.graphics.e1_2.a(androidx.compose.ui.graphics.f1_2.Companion,
                            tint.a()));
                }
                // The new instance holds this layer and case 29, so at draw time it reaches the
                // default branch and draws this same layer.
                return cacheScope.onDrawWithContent(new DispatchingFunction1(layer, 29));
            }
            default:
                // Reached by case 29 from the instance built in case 28, and by any other index
                // that no case matches.
                androidx.compose.ui.graphics.layer.l_2.drawLayer((androidx.compose.ui.graphics.drawscope.c_2) p1, (androidx.compose.ui.graphics.layer.h_2) this.target);
                return Unit.INSTANCE;
        }
    }
}
