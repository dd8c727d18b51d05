/*
 * Packs the arguments of one of three composable calls into a Function2, so that the call can be
 * replayed later with a new Composer. The kind field picks the target: 0 calls
 * ActivityWidgets.ActivityButton, 1 calls MFABackButton, and any other value calls
 * k0_2.PredictiveBackStateHandler.
 */
package app.home;

import androidx.compose.material3.internal.k0_2;
import androidx.compose.material3.internal.t2_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

import app.ui.auth.MFABackButtonKt;

public final class ActivityButtonUpdater implements Function2 {
    public final Function0 onAction;
    public final Object modifier;
    public final int changed;
    public final boolean enabled;
    public final int kind;
    public final int defaults;

    /**
     * Stores its t2_2 argument in modifier and its Function0 in onAction, and fixes kind at 2 so
     * that invoke takes the default branch, whose casts match this layout.
     */
    public ActivityButtonUpdater(t2_2 onAction, boolean enabled, Function0 onPredictiveBack, int changed, int defaults) {
        this.modifier = onAction;
        this.enabled = enabled;
        this.onAction = onPredictiveBack;
        this.changed = changed;
        this.defaults = defaults;
        kind = 2;
    }
    public ActivityButtonUpdater(Function0 onAction, Modifier modifier, boolean b, int changed, int defaults,int kind) {
        this.kind = kind;
        this.onAction = onAction;
        this.modifier = modifier;
        enabled = b;
        this.changed = changed;
        this.defaults = defaults;
    }
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Java matches case 0 even though it is listed after default. In every branch the changed
        // mask gets its lowest bit set before updateChangedFlags, so a stored 6 is passed as 7.
        switch(kind) {
            case 1:
                MFABackButtonKt.MFABackButton((Function0)onAction, ((Modifier)modifier), enabled, (Composer)composerArg, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return Unit.INSTANCE;
            default:
                k0_2.PredictiveBackStateHandler((t2_2)modifier, enabled, (Function0)onAction, (Composer)composerArg, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return Unit.INSTANCE;
            case 0:
                ActivityWidgets.ActivityButton((Function0)onAction, ((Modifier)modifier), enabled, (Composer)composerArg, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return Unit.INSTANCE;
        }
    }

}
