/*
 * Kotlin Function0 that finishes a held activity when invoked and returns Unit. Both branches of
 * the switch do the same thing, so every action code gives the same result, and a null activity is
 * skipped.
 */
package com.albelix.v2.memberShip.ui;

import android.app.Activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FinishActivityAction implements Function0 {
    /**
     * Read only by the switch in invoke, and its value does not change the outcome.
     */
    public final int action;
    public final Activity activity;

    public FinishActivityAction(Activity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override // Function0
    public final Object invoke() {
        switch (this.action) {
            case 0: {
                Activity activity = this.activity;
                if (activity != null) {
                    activity.finish();
                }
                return Unit.INSTANCE;
            }
            default: {
                Activity activity = this.activity;
                if (activity != null) {
                    activity.finish();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
