/*
 * Captures every argument of a NpsScreenKt.SurveyContent call so the survey content can be
 * composed again with the same inputs. invoke casts its first argument to Composer, checks the
 * second is a non-null Integer without using its value, and forwards the twelve captured values
 * plus the composer and adjusted flags to SurveyContent. Nothing here changes between calls, so
 * each invoke repeats the identical call.
 */
package com.albelix.v2.nps;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.albelix.v2.nps.vm.NpsState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class NpsSurveyComposable implements Function2 {
    public final boolean baseHaptics;
    public final NpsState state;
    public final String title;
    public final String subtitle;
    public final Function0 onDismiss;
    public final Function1 onSelect;
    public final Function1 onReasonLoaded;
    public final Function1 onRetryReasonLoaded;
    public final Function0 onRetryReasonNotListed;
    public final String dismissContentDescription;
    public final boolean loading;
    public final boolean submitted;
    /**
     * Flags recorded when this object was built; the same stored value is used on every invoke.
     */
    public final int changed;

    /**
     * Arguments are stored in the order SurveyContent takes them, with the flags int last.
     */
    public NpsSurveyComposable(boolean z, NpsState npsState, String str, String str2, Function0 function0, Function1 callback, Function1 callback2, Function1 callback3, Function0 function02, String str3, boolean z2, boolean z3, int i) {
        this.baseHaptics = z;
        this.state = npsState;
        this.title = str;
        this.subtitle = str2;
        this.onDismiss = function0;
        this.onSelect = callback;
        this.onReasonLoaded = callback2;
        this.onRetryReasonLoaded = callback3;
        this.onRetryReasonNotListed = function02;
        this.dismissContentDescription = str3;
        this.loading = z2;
        this.submitted = z3;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The stored flags are ORed with 1 before going through updateChangedFlags; for example,
        // changed 4 goes in as updateChangedFlags(5) and changed 5 stays 5.
        NpsScreenKt.SurveyContent(this.baseHaptics, this.state, this.title, this.subtitle, this.onDismiss, this.onSelect, this.onReasonLoaded, this.onRetryReasonLoaded, this.onRetryReasonNotListed, this.dismissContentDescription, this.loading, this.submitted, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
