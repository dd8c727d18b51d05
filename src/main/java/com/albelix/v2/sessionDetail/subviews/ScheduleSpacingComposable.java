/*
 * Draws a dashed separator from three captured values and picks the drawing routine by classId. A
 * value of 0 calls SessionDetailViewsKt.DashedDivider, and any other value calls
 * SessionListCardKt.DashedLine, both with the same arguments in the same order. The constructor's
 * changed argument is not stored, and the flags for either call are a fixed constant rather than
 * the caller's.
 */
package com.albelix.v2.sessionDetail.subviews;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.albelix.v2.sessions.ui.subviews.SessionListCardKt;

import kotlin.Unit;

public final class ScheduleSpacingComposable implements kotlin.jvm.functions.Function2 {
    // Selects which of the merged lambda bodies this instance runs.
    public final int classId;
    /**
     * Passed as the first argument of whichever drawing call runs.
     */
    public final long rootModifier;
    public final float verticalPadding;
    public final float horizontalPadding;

    public ScheduleSpacingComposable(long rootModifier, float verticalPadding, float horizontalPadding, int changed, int classId) {
        this.classId = classId;
        this.rootModifier = rootModifier;
        this.verticalPadding = verticalPadding;
        this.horizontalPadding = horizontalPadding;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.classId) {
            case 0:
                Composer detailComposer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // The fixed value 433 goes through updateChangedFlags, so the change flags never
                // depend on the invoking composition's changedArg; getClass only dereferences it,
                // so a null there throws NullPointerException.
                SessionDetailViewsKt.DashedDivider(this.rootModifier, this.verticalPadding, this.horizontalPadding, detailComposer, RecomposeScopeImplKt.updateChangedFlags(433));
                break;
            default:
                Composer listComposer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                SessionListCardKt.DashedLine(this.rootModifier, this.verticalPadding, this.horizontalPadding, listComposer, RecomposeScopeImplKt.updateChangedFlags(433));
                break;
        }
        return Unit.INSTANCE;
    }
}
