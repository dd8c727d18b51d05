/*
 * Bundles many two-argument callbacks into one Function2. Each instance stores up to three
 * captured objects, an int and a case index, and invoke switches on the index to run one body.
 * Most bodies call a composable with the captured objects, the Composer taken from p1 and changed
 * flags derived from the stored int, and they ignore p2. Case 10 instead reads p2 as a failure
 * value: on success it records completion in shared preferences and posts a callback, on failure
 * it retries with one attempt fewer, and once attempts run out it posts a failure callback. Two
 * constructors fix the case index no matter what their last argument is.
 */
package app.lambdas;

import android.content.Context;
import android.os.Handler;

import androidx.compose.foundation.k0_2;
import androidx.compose.foundation.lazy.layout.b1_2;
import androidx.compose.foundation.lazy.layout.o2_2;
import androidx.compose.foundation.text.a5_2;
import androidx.compose.material3.dc_2;
import androidx.compose.material3.vb_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.google.android.gms.internal.play_billing.e0_2;
import com.albelix.module.AchievementsModule;
import com.albelix.utils.BackCallbackTarget;
import com.albelix.utils.RealmToRoomMigration;
import com.albelix.v2.sessions.viewmodel.SessionsViewModelActions;

import h4.NavBackStackEntry;
import h4.l1_2;

import java.util.List;

import kotlin.Unit;

/**
 * Two-argument lambdas merged into one class; {@code caseIndex} selects
 * which body runs against the captured values.
 */
public final class DispatchingFunction2 implements kotlin.jvm.functions.Function2 {
    public final int caseIndex;
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * Its meaning depends on the case: the changed-flags seed for most composable cases, the
     * remaining attempt count for case 10, the slot count for case 11, and a plain int argument
     * for case 2.
     */
    public final int flags;

    /**
     * Always builds case 10, with the context and handler in first and second, the completion
     * target in third and the attempt count in flags.
     */
    public DispatchingFunction2(int _attempts, Context _context, Handler _handler, BackCallbackTarget _callback){
        this.caseIndex = 10;
        this.first = _context;
        this.second = _handler;
        this.flags = _attempts;
        this.third = _callback;
    }

    /**
     * General form; invoke casts the stored objects without checking, so the caller must pass
     * objects whose types match the chosen case.
     */
    public DispatchingFunction2(Object _first, Object _second, Object _third, int _flags, int _case){
        this.caseIndex = _case;
        this.first = _first;
        this.second = _second;
        this.third = _third;
        this.flags = _flags;
    }

    // the last argument is ignored; this constructor always builds case 2
    public DispatchingFunction2(b1_2 _lazyLayoutItemProvider, Object _beyondBoundsInfo, int _userInput, Object _beyondBoundsItemCount, int _case){
        // Fields are filled in a different order from the parameters, with the item count going to
        // third and the int to flags, and case 2 passes them back in the original order.
        this.caseIndex = 2;
        this.first = _lazyLayoutItemProvider;
        this.second = _beyondBoundsInfo;
        this.third = _beyondBoundsItemCount;
        this.flags = _userInput;
    }

    // the last argument is ignored; this constructor always builds case 11
    public DispatchingFunction2(List _types, int _numSlots,
                                kotlin.jvm.functions.Function1 _indexToKey,
                                app.theme.ThemePalette _theme, int _case){
        // The index-to-key function goes to second and the theme to third; case 11 passes first,
        // then flags, then second and third, which restores the parameter order.
        this.caseIndex = 11;
        this.first = _types;
        this.second = _indexToKey;
        this.third = _theme;
        this.flags = _numSlots;
    }

    @Override
    public final Object invoke(Object p1, Object p2){
        switch (this.caseIndex) {
            // p1 is the Composer, and ORing 1 into the stored flags before updateChangedFlags is
            // repeated in every composable case except 2, 11 and the default.
            case 0:
                ((SaveableStateHolderImpl) first).SaveableStateProvider(this.second, (kotlin.jvm.functions.Function2) this.third, (androidx.compose.runtime.Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 1:
                k0_2.Canvas((androidx.compose.ui.Modifier) first, (String) this.second, (kotlin.jvm.functions.Function1) this.third, (androidx.compose.runtime.Composer) p1, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 2:
                // Unlike the other composable cases, the stored flags are passed as a plain
                // argument and RecomposeScopeImplKt.updateChangedFlags gets only 1.
                e0_2.d((b1_2) this.first, this.second, this.flags, this.third, (androidx.compose.runtime.Composer) p1, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 3:
                ((o2_2) this.first).SaveableStateProvider(this.second, (kotlin.jvm.functions.Function2) this.third, (androidx.compose.runtime.Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 4:
                ((a5_2) this.first).c((Object[]) this.second, (kotlin.jvm.functions.Function1) this.third, (androidx.compose.runtime.Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 5:
                androidx.compose.foundation.text.contextmenu.internal.p_2.c((i0.i_2) this.first, (androidx.compose.foundation.text.contextmenu.provider.g_2) this.second, (kotlin.jvm.functions.Function0) this.third, (androidx.compose.runtime.Composer) p1, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 6:
                androidx.compose.foundation.text.contextmenu.provider.f_2.ProvideBasicTextContextMenu((androidx.compose.runtime.v3_2) this.first, (en.h_2) this.second, (kotlin.jvm.functions.Function2) this.third, (androidx.compose.runtime.Composer) p1, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 7:
                androidx.compose.foundation.text.selection.h_2.HandlePopup((androidx.compose.foundation.text.selection.w_2) this.first, (androidx.compose.ui.g_2) this.second, (kotlin.jvm.functions.Function2) this.third, (androidx.compose.runtime.Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 8:
                // Here third is cast to a three-argument function rather than a two-argument one.
                dc_2.a((vb_2) this.first, (Modifier) this.second, (kotlin.jvm.functions.Function3) this.third, (androidx.compose.runtime.Composer) p1, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 9:
                androidx.navigation.compose.r_2.LocalOwnersProvider((NavBackStackEntry) first, (SaveableStateHolder) second, (kotlin.jvm.functions.Function2) third, (androidx.compose.runtime.Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
                return Unit.INSTANCE;
            case 10:
                // p2 is the failure value, and null means success. For example, with flags 3 a
                // non-null p2 restarts with 2 attempts, and with flags 1 it posts a
                // DeferredCallback with code 2; success writes all_migrated asynchronously through
                // apply and then posts code 1.
                if (((Throwable) p2) == null) {
                    ((android.content.Context) this.first).getSharedPreferences("realm_to_room_migration", android.content.Context.MODE_PRIVATE).edit().putBoolean("all_migrated", true).apply();
                    ((android.os.Handler) this.second).post(new com.albelix.utils.DeferredCallback((com.albelix.utils.BackCallbackTarget) this.third, 1));
                } else if (this.flags > 1) {
                    // retry with one attempt fewer
                    RealmToRoomMigration.startMigration(flags - 1, (android.content.Context) this.first, (android.os.Handler) this.second, (com.albelix.utils.BackCallbackTarget) this.third);
                } else {
                    ((android.os.Handler) this.second).post(new com.albelix.utils.DeferredCallback((com.albelix.utils.BackCallbackTarget) this.third, 2));
                }
                return Unit.INSTANCE;
            case 11:
                // The stored flags here carry the slot count, so RecomposeScopeImplKt.updateChangedFlags receives just 1.
                com.albelix.v2.mybookings.ui.MyBookingsScreenKt.BookingTabRow((List) first, flags, (kotlin.jvm.functions.Function1) this.second, (app.theme.ThemePalette) this.third, (androidx.compose.runtime.Composer) p1, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
            case 12:
                com.albelix.v2.nps.NpsScreenKt.NpsScreen((kotlin.jvm.functions.Function0) first, (String) this.second, (kotlin.jvm.functions.Function0) this.third, (androidx.compose.runtime.Composer) p1, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 13:
                com.albelix.v2.sessions.ui.SessionsNavGraphKt.SessionsNavGraph((l1_2) first, (SessionsViewModelActions) second, (com.albelix.module.Module) third, (androidx.compose.runtime.Composer) p1, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 14:
                app.login.profile.ProfileSelectionScreenKt.ProfileSelectionScreen((kotlin.jvm.functions.Function0) first, (kotlin.jvm.functions.Function1) second, (com.albelix.v2.login.viewmodel.LoginViewModel) third, (androidx.compose.runtime.Composer) p1, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 15:
                app.navigation2.FitnessMainScreenKt.FitnessMainScreen((String) first, (String) second, (AchievementsModule) third, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            case 16:
                xj.FitnessBottomNavigationBarKt.FitnessBottomNavigationBar((l1_2) first, (List) second, (AchievementsModule) third, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(flags | 1));
                return Unit.INSTANCE;
            // Handles case 17 and any other index that no case matches. Here 1 is ORed onto the
            // result of updateChangedFlags instead of onto the stored flags, and second and third
            // become the first two arguments to n_2.
            default:
                ((z0.n_2) this.first).invoke(this.second, this.third, (androidx.compose.runtime.Composer) p1, RecomposeScopeImplKt.updateChangedFlags(flags) | 1);
                return Unit.INSTANCE;
        }
    }
}
