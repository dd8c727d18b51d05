/*
 * Packs thirty fixed no-argument operations into one Function0 class. The action value picks a
 * switch case inside invoke, and that case casts target, the only other state, to the type it
 * needs. Cases save state, queue a purchase-record insert, read text layout and selection values,
 * work on context menus and read scroll values. Each case either performs a side effect and
 * returns a marker, or computes and returns a value. Both fields are final, so an instance always
 * repeats the same operation on the same object.
 */
package app.lambdas;

import android.app.RemoteAction;

import androidx.compose.animation.core.j2_2;
import androidx.compose.animation.core.x2_2;
import androidx.compose.foundation.gestures.f2_2;
import androidx.compose.foundation.gestures.l4_2;
import androidx.compose.foundation.gestures.u2_2;
import androidx.compose.foundation.lazy.layout.w0_2;
import androidx.compose.foundation.t3_2;
import androidx.compose.foundation.text.input.internal.f4;
import androidx.compose.foundation.text.input.internal.m1_2;
import androidx.compose.foundation.text.input.internal.w1_2;
import androidx.compose.foundation.text.o3_2;
import androidx.compose.foundation.text.r2_2;
import androidx.compose.foundation.text.r4_2;
import androidx.compose.foundation.text.w3_2;
import androidx.compose.foundation.z0_2;
import androidx.compose.material3.f7_2;
import androidx.compose.material3.qb_2;
import androidx.compose.material3.qe_2;
import androidx.compose.material3.se_2;
import androidx.compose.material3.ue_2;
import androidx.compose.ui.node.k0_2;
import androidx.compose.ui.node.l0_2;

import com.albelix.IAP.repository.SubscriptionRepository;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import geometry.Offset;
import geometry.Rect;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.channels.ChannelResult;

import menudata.MenuData;
import menudata.MenuSession;

import app.subscriptions.PurchaseRecord;

import unit.Measurement;
import unit.PackedMeasurement;
import unit.TextLayoutSize;

import values.HeldValue;

/**
 * Function0 that runs one fixed operation on target chosen by action; target must have the type the
 * chosen case casts to.
 */
public final class DelegatingThunk implements Function0 {
    /**
     * Case selector: each value from 0 to 28 reaches its own case, and every other value, negative
     * ones included, reaches the default qb_2 call.
     */
    public final int action;
    /**
     * Read by every case; cases 11 and 12 return it unchanged after the cast.
     */
    public final Object target;

    /**
     * Takes target before action, the reverse of the field order, so check the argument order at
     * call sites.
     */
    public DelegatingThunk(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Nothing is cached between calls, so invoking twice repeats the chosen case's side
        // effect, for example a second insert or a second close.
        switch (this.action) {
            case 0:
                return SaveableHolder.provideValue((SaveableHolder) this.target);
            case 1:
                return SaveableStateHolderImpl.saveAll((SaveableStateHolderImpl) this.target);
            case 2:
                {
                    PurchaseRecord record = (PurchaseRecord) this.target;
                    // Converts the record with toEntity, passes it to insertAsync on the
                    // repository from getInstance, and returns that call's result as this thunk's
                    // value.
                    return SubscriptionRepository.Companion.getInstance().insertAsync(record.toEntity());
                }
            case 3:
                ((androidx.activity.m_2) this.target).reportFullyDrawn();
                // Returns null after the side effect, where cases 10, 18 and 19 return Unit.
                return null;
            case 4:
                // Reads the scope's coroutine context and returns the scale that x2_2 derives from
                // it.
                return x2_2.getDurationScale(((CoroutineScope) this.target).getCoroutineContext());
            case 5:
                return j2_2.h((j2_2) this.target);
            case 6:
                z0_2.v0((z0_2) this.target);
                // Reports TRUE once the call returns, whatever the call did.
                return Boolean.TRUE;
            case 7:
                return t3_2.g0((t3_2) this.target);
            case 8:
                // tryReceive_PtdJZtk does not suspend; getOrNull_impl gives null when the result
                // carries no element, so this case can return null.
                return (f2_2) ChannelResult.getOrNull_impl(((kotlinx.coroutines.channels.s_2) this.target)
                        .tryReceive_PtdJZtk());
            case 9:
                return ((l4_2) this.target).r;
            case 10:
                {
                    k0_2 node = w0_2.b((w0_2) this.target);
                    // b can return null; draw is invalidated only when a node is found, and Unit
                    // is returned on both paths.
                    if (node != null) {
                        l0_2.invalidateDraw(node);
                    }
                    return Unit.INSTANCE;
                }
            case 11:
                // Cases 11 and 12 make the thunk a constant supplier of the target itself.
                return (Rect) this.target;
            case 12:
                return (HeldValue) this.target;
            case 13:
                {
                    u2_2 state = (u2_2) this.target;
                    // Wraps the state with a fixed second argument of 0.0F.
                    return new r4_2(state, 0.0F);
                }
            case 14:
                return ((r2_2) this.target).getLayoutResult();
            case 15:
                {
                    o3_2 textState = (o3_2) this.target;
                    // Style, density and font family resolver together give one packed long, which
                    // is then boxed in a TextLayoutSize.
                    long size = w3_2.a(textState.getStyle(), textState.getDensity(),
                            textState.getFontFamilyResolver());
                    return new TextLayoutSize(size);
                }
            case 16:
                {
                    // Re-boxes the same packed long without changing it.
                    long packed = ((Measurement) this.target).packedValue();
                    return new PackedMeasurement(packed);
                }
            case 17:
                return ((androidx.compose.foundation.text.contextmenu.provider.g_2) this.target).data();
            case 18:
                ((MenuSession) this.target).close();
                return Unit.INSTANCE;
            case 19:
                {
                    RemoteAction remoteAction = (RemoteAction) this.target;
                    // Passes the remote action's intent to sendPendingIntent on the w_2 instance,
                    // then returns Unit.
                    androidx.compose.foundation.text.contextmenu.internal.w_2.INSTANCE
                            .sendPendingIntent(remoteAction.getActionIntent());
                    return Unit.INSTANCE;
                }
            case 20:
                {
                    androidx.compose.foundation.text.contextmenu.modifier.n_2 node = (androidx.compose.foundation.text.contextmenu.modifier.n_2) this.target;
                    // When r is false, the empty MenuData is returned and nothing is collected
                    // from the node; when r is true, the collected data is returned.
                    return node.r
                            ? androidx.compose.foundation.text.contextmenu.modifier.j_2.collectTextContextMenuData(node)
                            : MenuData.Companion.getEmpty();
                }
            case 21:
                return ((androidx.compose.foundation.text.input.internal.p0_2) this.target).b();
            case 22:
                return m1_2.a((m1_2) this.target);
            case 23:
                return w1_2.a((w1_2) this.target);
            case 24:
                return f4.a((f4) this.target);
            case 25:
                {
                    androidx.compose.foundation.text.input.internal.selection.s_2 selection = (androidx.compose.foundation.text.input.internal.selection.s_2) this.target;
                    Offset offset;
                    // Gives the unspecified offset only when t is false and the direct drag did
                    // not start with Touch; t false with Touch, or t true with any initiator,
                    // computes the magnifier center instead.
                    if (!selection.t && androidx.compose.foundation.text.input.internal.selection.s_2.j0(selection)
                            .getDirectDragGestureInitiator()
                            != androidx.compose.foundation.text.input.internal.selection.x_2.a_2.Touch) {
                        // packed value of an unspecified offset
                        offset = new Offset(9205357640488583168L);
                    } else {
                        // Combines k0, j0 and l0 of the selection with m0() into one packed long,
                        // which is wrapped as an Offset.
                        long center = androidx.compose.foundation.text.input.internal.selection.n_2.calculateSelectionMagnifierCenterAndroid_hUlJWOE(
                                androidx.compose.foundation.text.input.internal.selection.s_2.k0(selection),
                                androidx.compose.foundation.text.input.internal.selection.s_2.j0(selection),
                                androidx.compose.foundation.text.input.internal.selection.s_2.l0(selection),
                                selection.m0());
                        offset = new Offset(center);
                    }
                    return offset;
                }
            case 26:
                return ((androidx.compose.material3.w1_2) this.target).getBottomSheetState().f();
            case 27:
                {
                    qe_2 scrollBehavior = ((ue_2) this.target).getScrollBehavior();
                    se_2 state;
                    float value;
                    // Yields 0.0F when there is no scroll behavior or its state is null; the float
                    // is boxed on return.
                    if (scrollBehavior != null && (state = scrollBehavior.getState()) != null) {
                        value = state.b();
                    } else {
                        value = 0.0F;
                    }
                    return value;
                }
            case 28:
                return f7_2.c((f7_2) this.target);
            default:
                return qb_2.a((qb_2) this.target);
        }
    }
}
