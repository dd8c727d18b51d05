/*
 * Favourite handling for a schedule detail screen, run with one of four action codes. Codes 0 and
 * 1 do no work themselves; they post a new runnable with code 2 or 3 to the UI thread. Codes 2 and
 * 3 then refresh the favourite state and record one analytics event, "removed" for code 2 and
 * "added" for code 3 or any other code.
 */
package com.albelix.mfClass;

import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;

public final class FavouriteRunnable implements Runnable
{
    /**
     * 0 and 1 hop to the UI thread, 2 logs a removal, any other value logs an addition.
     */
    public final int action;
    public final MFActivityScheduleDetail activity;

    public FavouriteRunnable(MFActivityScheduleDetail activity, int action)
    {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        int index = this.action;
        final MFActivityScheduleDetail a = activity;
        AnalyticsEventRecorder aer;
        switch (index)
        {
            case 0:

                // Code 0 leads to the removal branch and code 1 to the addition branch.
                a.runOnUiThread(new FavouriteRunnable(a, 2));

                return;
            case 1:

                a.runOnUiThread(new FavouriteRunnable(a, 3));

                return;
            case 2:


                // The screen is refreshed before the event is built, so the UI updates even if
                // building the event fails.
                a.refreshFavouriteState();
                aer = a.getEventRecorder();
                aer.putHeadParam(AnalyticsEventType.MF_SCHEDULE_FAVOURITE_REMOVED.getValue(), "eventType");
                aer.putHeadParam(a.scheduleItem.getId(), "sourceId");
                aer.putHeadParam(a.scheduleItem.getActivityId(), "activityId");
                // Head params (type, source id, activity id) go in first; the item and module
                // fields are added after them, and only then is the event recorded and flushed.
                a.putScheduleParams(a.scheduleItem, aer, a.module);
                aer.recordEvent();
                aer.flushEvents();


                return;
            default:

                a.refreshFavouriteState();
                aer = a.getEventRecorder();
                aer.putHeadParam( AnalyticsEventType.MF_SCHEDULE_FAVOURITE_ADDED.getValue(), "eventType");
                aer.putHeadParam(a.scheduleItem.getId(), "sourceId");
                aer.putHeadParam(a.scheduleItem.getActivityId(), "activityId");
                a.putScheduleParams(a.scheduleItem, aer, a.module);
                aer.recordEvent();
                aer.flushEvents();

                break;
        }


    }
}
