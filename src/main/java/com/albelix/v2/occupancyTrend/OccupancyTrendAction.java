/*
 * A Function0 over an OccupancyTrendActivity chosen by a fixed variant. Variant 0 returns
 * createViewModelState for the activity, and every other variant finishes the activity and returns
 * Unit.
 */
package com.albelix.v2.occupancyTrend;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class OccupancyTrendAction implements Function0 {
    public final int variant;
    public final OccupancyTrendActivity activity;

    public OccupancyTrendAction(OccupancyTrendActivity occupancyTrendActivity, int i) {
        this.variant = i;
        this.activity = occupancyTrendActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.variant;
        OccupancyTrendActivity occupancyTrendActivity = this.activity;
        // Any value other than 0, such as 1, takes the default branch and finishes the activity.
        switch (i) {
            case 0:
                return OccupancyTrendActivity.createViewModelState(occupancyTrendActivity);
            default:
                int companion = OccupancyTrendActivity.COMPANION_MARKER;
                occupancyTrendActivity.finish();
                return Unit.INSTANCE;
        }
    }
}
