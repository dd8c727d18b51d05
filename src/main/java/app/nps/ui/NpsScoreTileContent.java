/*
 * Holds the arguments of one NPSScoreTile call so the Compose runtime can run it again. invoke
 * casts its first argument to the Composer, ignores the second, and passes rating, selection, the
 * ThemePalette score, click callback and modifier to NpsScoreTileKt.NPSScoreTile.
 */
package app.nps.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import app.theme.ThemePalette;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class NpsScoreTileContent implements Function2 {
    public final int rating;
    public final boolean selected;
    public final ThemePalette score;
    public final Function0 onClick;
    public final Modifier modifier;
    public final int changed;
    public final int flags;

    public NpsScoreTileContent(int i, boolean z, ThemePalette npsScoreType, Function0 onClick, Modifier modifier, int i2, int i3) {
        this.rating = i;
        this.selected = z;
        this.score = npsScoreType;
        this.onClick = onClick;
        this.modifier = modifier;
        this.changed = i2;
        this.flags = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i;
        Composer composer = (Composer) obj;
        i = this.changed;
        // Bit 0 of the changed mask is set before updateChangedFlags, e.g. a stored 2 goes in as
        // 3; flags passes through unchanged.
        NpsScoreTileKt.NPSScoreTile(this.rating, this.selected, this.score, this.onClick, this.modifier, composer, RecomposeScopeImplKt.updateChangedFlags(i | 1), this.flags);
        return Unit.INSTANCE;
    }
}
