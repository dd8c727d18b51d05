/*
 * Captures the arguments of ReadMoreInlineKt.ReadMoreInline_l6Txn0U, along with a change mask and
 * a default mask, and replays that call with whatever Composer it is invoked with. The Integer
 * passed as the second argument is unboxed and then ignored, so the flags always come from the
 * stored fields.
 */
package com.albelix.v2.sessionDetail.subviews;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;

public final class ReadMoreComposable implements kotlin.jvm.functions.Function2 {
    public final String text;
    public final long retryAction;
    public final int maxLines;
    public final kotlin.jvm.functions.Function0 onExpand;
    public final Modifier modifier;
    public final float iconSize;
    public final int $$changed;
    /**
     * Marks which parameters take their default values; it is passed through untouched, unlike the
     * change mask.
     */
    public final int $$default;

    public ReadMoreComposable(String text, long retryAction, int maxLines, kotlin.jvm.functions.Function0 onExpand, Modifier modifier, float iconSize, int changed, int defaults) {
        super();
        this.text = text;
        this.retryAction = retryAction;
        this.maxLines = maxLines;
        this.onExpand = onExpand;
        this.modifier = modifier;
        this.iconSize = iconSize;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Sets bit 0 of the stored change mask before normalising it, so a stored 0 goes in as 1.
        int changedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        ReadMoreInlineKt.ReadMoreInline_l6Txn0U(this.text, this.retryAction, this.maxLines, this.onExpand, this.modifier, this.iconSize, composer, changedFlags, this.$$default);
        return Unit.INSTANCE;
    }
}
