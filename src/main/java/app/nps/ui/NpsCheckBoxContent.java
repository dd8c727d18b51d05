/*
 * Holds the arguments of one NPSCheckBox call so the Compose runtime can run it again. invoke
 * casts its first argument to the Composer, ignores the second, and calls
 * NpsCheckBoxKt.NPSCheckBox_sW7UJKQ with the stored values.
 */
package app.nps.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class NpsCheckBoxContent implements Function2 {
    public final boolean checked;
    public final long color;
    public final Function1 onCheckedChange;
    public final Modifier modifier;
    public final int changed;
    public final int flags;

    public NpsCheckBoxContent(boolean z, long j, Function1 function1, Modifier modifier, int i, int i2) {
        this.checked = z;
        this.color = j;
        this.onCheckedChange = function1;
        this.modifier = modifier;
        this.changed = i;
        this.flags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i;
        Composer composer = (Composer) obj;
        i = this.changed;
        // Bit 0 of the stored changed mask is set before updateChangedFlags, e.g. a stored 4 goes
        // in as 5; flags is passed unchanged.
        NpsCheckBoxKt.NPSCheckBox_sW7UJKQ(this.checked, this.color, this.onCheckedChange, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1), this.flags);
        return Unit.INSTANCE;
    }
}
