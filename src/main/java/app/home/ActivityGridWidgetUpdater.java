/*
 * Captures a WidgetModel, two callbacks, a Modifier and two float sizes, so that invoke can rerun
 * ActivityWidgets.ActivityGridWidget_AGcomas with the Composer it is given and then return Unit.
 */
package app.home;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import widget.WidgetModel;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ActivityGridWidgetUpdater implements Function2 {
    public final WidgetModel gs;
    public final Function1 onAction;
    public final Function0 gsAction;
    public final Modifier modifier;
    public final float spacing;
    public final float padding;
    public final int changed;
    public final int defaults;

    /**
     * f3 and f4 become spacing and padding. This order must stay aligned with the call in invoke,
     * which passes them fifth and sixth.
     */
    public ActivityGridWidgetUpdater(WidgetModel gs, Function1 onAction, Function0 gsAction, Modifier modifier, float f3, float f4, int changed, int defaults) {
        this.gs = gs;
        this.onAction = onAction;
        this.gsAction = gsAction;
        this.modifier = modifier;
        this.spacing = f3;
        this.padding = f4;
        this.changed = changed;
        this.defaults = defaults;
    }
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer)composerArg;
        // The stored changed mask is sent on with its lowest bit set, so a stored 0 becomes 1.
        int f = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        ActivityWidgets.ActivityGridWidget_AGcomas(gs, onAction, gsAction, modifier, spacing, padding, composer, f, defaults);
        return Unit.INSTANCE;
    }

}
