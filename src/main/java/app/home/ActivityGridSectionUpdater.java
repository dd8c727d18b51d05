/*
 * Captures the arguments of ActivityWidgets.ActivityGridSection_oHwYcjo so that invoke can repeat
 * that call with the Composer it is given, and then returns Unit.
 */
package app.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ActivityGridSectionUpdater implements Function2 {
    public final List groups;

    public final float spacing;
    public final float padding;
    public final Function1 onAction;
    public final Modifier modifier;
    public final float minHeight;
    public final int changed;

    public final int defaults;
    /**
     * f1, f2 and f3 land in spacing, padding and minHeight, in that order, matching their
     * positions in the replayed call.
     */
    public ActivityGridSectionUpdater(List groups, float f1, float f2, Function1 onAction, Modifier modifier, float f3, int changed, int defaults) {
        this.groups = groups;
        this.spacing = f1;
        this.padding = f2;
        this.onAction = onAction;
        this.modifier = modifier;
        this.minHeight = f3;
        this.changed = changed;
        this.defaults = defaults;
    }
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int intVal = ((Integer) changedArg).intValue();
        // Sets the lowest bit of the saved mask before updateChangedFlags, so a saved 4 becomes 5.
        // The defaults mask is passed on unchanged.
        int i2 = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        ActivityWidgets.ActivityGridSection_oHwYcjo(groups, spacing, padding, onAction, modifier, minHeight, composer, i2, defaults);
        return Unit.INSTANCE;
    }

}
