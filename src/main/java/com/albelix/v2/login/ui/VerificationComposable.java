/*
 * Recomposes one of four verification text composables from a captured string, color and modifier.
 * The kind field chooses which one: 0 for subtitle, 1 for title, 2 for label and 3 for error text.
 * Any other kind composes nothing. The original change and default flags are replayed on every
 * call.
 */
package com.albelix.v2.login.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class VerificationComposable implements Function2 {
    public final  int kind;
    /**
     * Typed as Object, but the constructor only ever stores a String, so the String casts below
     * always succeed.
     */
    public final Object content;
    public final  Modifier modifier;
    public final long    color;
    public final int     changed;
    public final int     defaults;

    public VerificationComposable(String text, long color, Modifier modifier, int changed, int defaults,int kind){
        this.kind = kind;
        content = text;
        this.color = color;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        ((Number)changedArg).intValue();
        // Content is cast according to kind; an unknown kind composes nothing.
        switch(this.kind){
            case 1: {
                String text = (String)this.content;
                // Every case passes the captured flags with the low bit set, and never the
                // caller's changed argument.
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                VerificationComponents.VerificationTitle_3IgeMak(text, this.color, this.modifier, (Composer)composerArg, changedFlags, this.defaults);
                return Unit.INSTANCE;
            }
            case 2: {
                String text = (String)this.content;
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                VerificationComponents.VerificationLabel_3IgeMak(text, this.color, this.modifier, (Composer)composerArg, changedFlags, this.defaults);
                return Unit.INSTANCE;
            }
            case 3: {
                String text = (String)this.content;
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                VerificationComponents.VerificationErrorText_3IgeMak(text, this.color, this.modifier, (Composer)composerArg, changedFlags, this.defaults);
                return Unit.INSTANCE;
            }
            case 0: {
                String text = (String)this.content;
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                VerificationComponents.VerificationSubtitle_3IgeMak(text, this.color, this.modifier, (Composer)composerArg, changedFlags, this.defaults);
                return Unit.INSTANCE;
            }
            default:
                return Unit.INSTANCE;
        }
    }
}
