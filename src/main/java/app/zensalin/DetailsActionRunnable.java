/*
 * Runnable that records favourite changes for a schedule details screen. Kinds 0 and 1 only repost
 * a new runnable of kind 2 or 3 to the UI thread, so they can be started from any thread. Kind 2
 * and any other value refresh the favourite button and send one analytics event, removed for 2 and
 * added otherwise, tagged with the schedule item's ids and booking parameters.
 */
package app.zensalin;

import com.albelix.blClass.BLActivityScheduleDetails;
import com.albelix.utils.AnalyticsEvent;
import com.albelix.utils.AnalyticsEventType;

public final class DetailsActionRunnable implements Runnable {
    public final int kind;
    public final BLActivityScheduleDetails activity;

    public DetailsActionRunnable(BLActivityScheduleDetails activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void run() {
        int i = kind;
        BLActivityScheduleDetails activity = this.activity;
        switch (i) {
            case 0:
                // Reposting moves the button update and event onto the main thread; 0 leads to the
                // removal branch.
                activity.runOnUiThread(new DetailsActionRunnable(activity, 2));
                return;
            case 1:
                // 1 leads to the addition branch below.
                activity.runOnUiThread(new DetailsActionRunnable(activity, 3));
                return;
            case 2:
                activity.updateFavouriteButton();
                AnalyticsEvent eventFav = activity.createAnalyticsEvent();
                // putHeadParam takes the value first and the key second.
                eventFav.putHeadParam(AnalyticsEventType.BL_FAVOURITE_REMOVED.getValue(), "eventType");
                eventFav.putHeadParam(activity.scheduleItem.getId(), "sourceId");
                eventFav.putHeadParam(activity.scheduleItem.getActivityId(), "activityId");
                BLBaseActivity.addBookingParams(activity.scheduleItem, eventFav);
                // The event is recorded and then flushed straight away, inside the same run.
                eventFav.recordEvent();
                eventFav.flushEvents();
                return;
            default:
                activity.updateFavouriteButton();
                AnalyticsEvent event1 = activity.createAnalyticsEvent();
                event1.putHeadParam(AnalyticsEventType.BL_FAVOURITE_ADDED.getValue(), "eventType");
                event1.putHeadParam(activity.scheduleItem.getId(), "sourceId");
                event1.putHeadParam(activity.scheduleItem.getActivityId(), "activityId");
                BLBaseActivity.addBookingParams(activity.scheduleItem, event1);
                event1.recordEvent();
                event1.flushEvents();
        }
    }
}
