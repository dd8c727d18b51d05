/*
 * Renders the status labels of one session list item by calling
 * SessionDetailViewsKt.SessionStatusLabels with the captured model and the callbacks field. The 0
 * branch and the default branch make the identical call, so classId does not affect the output.
 */
package com.albelix.v2.sessionDetail.subviews;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.albelix.v2.sessions.model.SessionListItemPresentable;

import kotlin.Unit;

public final class SessionListItemComposable implements kotlin.jvm.functions.Function2 {
    // Selects which of the merged lambda bodies this instance runs.
    public final int classId;
    public final SessionListItemPresentable model;
    public final wk.b_2 callbacks;

    /**
     * The changed argument is accepted but not stored, and the statusStyle argument is kept in the
     * callbacks field.
     */
    public SessionListItemComposable(SessionListItemPresentable sessionListItemPresentable, wk.b_2 statusStyle, int changed, int classId) {
        this.classId = classId;
        this.model = sessionListItemPresentable;
        this.callbacks = statusStyle;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.classId) {
            case 0:
                {
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).getClass();
                    // Change flags are the constant 1 after updateChangedFlags, not the value
                    // passed to invoke; the Integer argument is only dereferenced, so a null there
                    // throws NullPointerException.
                    SessionDetailViewsKt.SessionStatusLabels(this.model, this.callbacks, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                    break;
                }
            default:
                {
                    Composer composer = (Composer) composerArg;
                    ((Integer) changedArg).getClass();
                    SessionDetailViewsKt.SessionStatusLabels(this.model, this.callbacks, composer, RecomposeScopeImplKt.updateChangedFlags(1));
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
