/*
 * Stores the arguments of one MFAListCard_oYZfOzg call, so Compose can call it again for
 * recomposition. invoke casts the first argument to the Composer and unboxes the second, then
 * discards it. It sets bit 0 of the stored change flags and normalizes them with
 * updateChangedFlags. The stored title, actions, modifier and three colours are then passed back
 * in, along with the defaults mask.
 */
package app.mfa.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;

public final class MfaListCardContent implements kotlin.jvm.functions.Function2 {
    public final String $title;
    public final kotlin.jvm.functions.Function0 $actions;
    public final Modifier $modifier;
    public final long $backgroundColor;
    public final long $titleColor;
    public final long $subtitleColor;
    public final int $$changed;
    /**
     * Passed on exactly as stored, without updateChangedFlags, unlike $$changed.
     */
    public final int $$default;

    public MfaListCardContent(String title, kotlin.jvm.functions.Function0 actions, Modifier modifier, long backgroundColor, long titleColor, long subtitleColor, int changed, int defaults) {
        this.$title = title;
        this.$actions = actions;
        this.$modifier = modifier;
        this.$backgroundColor = backgroundColor;
        this.$titleColor = titleColor;
        this.$subtitleColor = subtitleColor;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer $composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Setting bit 0 on the stored flags before normalizing gives the same value on every
        // invocation.
        int $changed$iv = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        MFAListCardKt.MFAListCard_oYZfOzg(this.$title, this.$actions, this.$modifier, this.$backgroundColor, this.$titleColor, this.$subtitleColor, $composer, $changed$iv, this.$$default);
        return Unit.INSTANCE;
    }
}
