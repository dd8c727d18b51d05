/*
 * A Function0 that acts on an NPSActivity according to the variant fixed at construction. Variant
 * 1 returns NPSActivity.createViewModel for the activity; every other variant finishes the
 * activity and returns Unit.
 */
package com.albelix.v2.nps;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class NpsActivityAction implements Function0 {
    public final int variant;
    public final NPSActivity activity;

    public NpsActivityAction(NPSActivity npsActivity, int i) {
        this.variant = i;
        this.activity = npsActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.variant;
        NPSActivity npsActivity = this.activity;
        // Only 1 behaves differently: 0, 2 and any unlisted value such as 5 all finish the
        // activity, so adding a case needs its own branch here.
        switch (i) {
            case 0:
                int companion = NPSActivity.COMPANION_MARKER;
                npsActivity.finish();
                return Unit.INSTANCE;
            case 1:
                return NPSActivity.createViewModel(npsActivity);
            case 2:
                int companion2 = NPSActivity.COMPANION_MARKER;
                npsActivity.finish();
                return Unit.INSTANCE;
            default:
                int companion3 = NPSActivity.COMPANION_MARKER;
                npsActivity.finish();
                return Unit.INSTANCE;
        }
    }
}
