package com.albelix.v2.login.ui;

import androidx.compose.foundation.text.AndroidCursorHandle_androidKt;
import androidx.compose.foundation.text.selection.OffsetProvider;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class VerificationComposable implements Function2 {
    public final  int kind;
    public final Object content;
    public final  Modifier modifier;
    public final long    color;
    public final int     changed;
    public final int     defaults;

    /**
     * Kind selects the text composable: 0 subtitle, 1 title, 2 label, 3 error text. Content must
     * be a String for these kinds.
     */
    public VerificationComposable(String $affectedText, long $color, Modifier $modifier, int $$changed, int $$default,int kind){
        this.kind = kind;
        content = $affectedText;
        this.color = $color;
        this.modifier = $modifier;
        this.changed = $$changed;
        this.defaults = $$default;
    }

    /**
     * Always kind 4, the cursor handle. The color field carries the minimum touch target size
     * here.
     */
    public VerificationComposable(OffsetProvider offsetProvider, Modifier modifier, long minTouchTargetSize, int changed, int defaults) {
        kind = 4;
        content = offsetProvider;
        this.modifier = modifier;
        color = minTouchTargetSize;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        ((Number)arg1).intValue();
        // Content is cast according to kind. A String-based instance built with kind 4 or an
        // unknown kind reaches the default branch and fails the OffsetProvider cast.
        switch(this.kind){
            case 1: {
                String text = (String)this.content;
                // Setting the low bit of the stored flags before updateChangedFlags matches the
                // standard restart call. The defaults mask is passed through unchanged.
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                VerificationComponents.VerificationTitle_3IgeMak(text, this.color, this.modifier, (Composer)arg0, changedFlags, this.defaults);
                return Unit.INSTANCE;
            }
            case 2: {
                String text = (String)this.content;
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                VerificationComponents.VerificationLabel_3IgeMak(text, this.color, this.modifier, (Composer)arg0, changedFlags, this.defaults);
                return Unit.INSTANCE;
            }
            case 3: {
                String text = (String)this.content;
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                VerificationComponents.VerificationErrorText_3IgeMak(text, this.color, this.modifier, (Composer)arg0, changedFlags, this.defaults);
                return Unit.INSTANCE;
            }
            case 0: {
                String text = (String)this.content;
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                VerificationComponents.VerificationSubtitle_3IgeMak(text, this.color, this.modifier, (Composer)arg0, changedFlags, this.defaults);
                return Unit.INSTANCE;
            }
            case 4:
            default: {
                OffsetProvider offsetProvider = (OffsetProvider)this.content;
                int changedFlags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                AndroidCursorHandle_androidKt.CursorHandle_USBMPiE(offsetProvider, this.modifier, this.color, (Composer)arg0, changedFlags, this.defaults);
                return Unit.INSTANCE;
            }
        }
    }
}
