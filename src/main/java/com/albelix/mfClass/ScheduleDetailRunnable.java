package com.albelix.mfClass;

import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;

/**
 * Runs after an MF favourite was removed (kind 0) or added (kind 1) in the local store
 * (FavouriteActionConsumer case 5): those kinds hop onto the UI thread as 2 and 3, which redraw
 * the favourite state and log the change, as the Legend (FavouriteTask) and BL
 * (DetailsActionRunnable) detail screens do for theirs.
 */
public final class ScheduleDetailRunnable implements Runnable {
    public final MFActivityScheduleDetail activity;
    public final int kind;

    public ScheduleDetailRunnable(MFActivityScheduleDetail activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                activity.runOnUiThread(new ScheduleDetailRunnable(activity, 2));
                return;
            case 1:
                activity.runOnUiThread(new ScheduleDetailRunnable(activity, 3));
                return;
            default:
                activity.refreshFavouriteState();
                AnalyticsEventRecorder event = activity.createAnalyticsData();
                AnalyticsEventType type = kind == 2
                        ? AnalyticsEventType.MF_SCHEDULE_FAVOURITE_REMOVED
                        : AnalyticsEventType.MF_SCHEDULE_FAVOURITE_ADDED;
                event.putHeadParam(type.getValue(), "eventType");
                event.putHeadParam(activity.scheduleItem == null ? null : activity.scheduleItem.getId(), "sourceId");
                event.recordEvent();
                event.flushEvents();
        }
    }
}
