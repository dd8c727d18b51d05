/*
 * Renders one of three title pieces for a stored string, chosen by an integer: plain text for 0, a
 * success badge for 1, and the navigation-bar default title at full width for any other value.
 * Case 0 and the default gate their content on S, using a changed flag taken from the low bits of
 * the int argument, while case 1 always delegates.
 */
package com.albelix.mfClass.spotbooking;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.b0_2;
import androidx.compose.ui.Modifier;

import app.mfa.navigation.MfaNavigationBarKt;
import app.mfa.ui.SlotCardComposables;

import kotlin.Unit;

public final class TitleContent implements en.e {
    // Selects which composable body invoke() renders.
    public final int Parent;
    public final String text;

    /**
     * Always selects the success badge (case 1); the value of i is never read.
     */
    public TitleContent(String text, int i) {
        this.Parent = 1;
        this.text = text;
    }

    /**
     * Uses i as the case index; TopBarContent builds one with 0 for its app bar title slot.
     */
    public TitleContent(String text, int i, byte ignored) {
        this.Parent = i;
        this.text = text;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        int i = this.Parent;
        String text = this.text;
        boolean changed = false;
        switch (i) {
            case 0:
                if ((((Number) p2).intValue() & 3) != 2) {
                    changed = true;
                }
                ComposerImpl titleComposer = (ComposerImpl) ((Composer) p1);
                if (titleComposer.S(1 & ((Integer) p2).intValue(), changed)) {
                    int traceFlag = b0_2.a;
                    // Text receives only the string, with no modifier, colour or style of its own.
                    TextKt.Text_Nvy7gAk(this.text, null, 0L, null, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, titleComposer, 0, 0, 262142);
                } else {
                    titleComposer.U();
                }
                return Unit.INSTANCE;
            case 1:
                ((Integer) p2).intValue();
                // The badge takes the composer first and the text last, with the flag value 1
                // passed through updateChangedFlags.
                SlotCardComposables.successBadge((Composer) p1, RecomposeScopeImplKt.updateChangedFlags(1), text);
                return Unit.INSTANCE;
            default:
                if ((((Number) p2).intValue() & 3) != 2) {
                    changed = true;
                }
                ComposerImpl defaultComposer = (ComposerImpl) ((Composer) p1);
                if (defaultComposer.S(1 & ((Integer) p2).intValue(), changed)) {
                    int traceFlag = b0_2.a;
                    // fillMaxWidth(1.0f) makes the title span the full available width; 48 is the
                    // flag value sent with it.
                    MfaNavigationBarKt.MFANavigationBarDefaultTitle(text, SizeKt.fillMaxWidth(Modifier.Companion, 1.0f), defaultComposer, 48, 0);
                } else {
                    defaultComposer.U();
                }
                return Unit.INSTANCE;
        }
    }
}
