/*
 * Records a favourite-added or favourite-removed analytics event for a schedule details screen,
 * after telling it the favourite changed. Kinds 0 and 1 are entry points that only repost a new
 * task to the UI thread. Kind 0 becomes kind 2, which records the removal event. Kind 1 becomes
 * kind 3, which falls to the default branch and records the added event. The two event branches
 * differ only in the event type, and each flushes right after recording.
 */
package app.listeners;

import com.albelix.legend.LegendActivityScheduleDetails;
import com.albelix.legend.LegendScheduleBaseActivity;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;

public final class FavouriteTask implements Runnable {
    public final int kind;
    public final LegendActivityScheduleDetails details;

    public FavouriteTask( final LegendActivityScheduleDetails legendActivityScheduleDetails, final int kind) {
        this.kind = kind;
        this.details = legendActivityScheduleDetails;
    }

    @Override
    public final void run() {
        final int kind = this.kind;
        final LegendActivityScheduleDetails details = this.details;
        switch (kind) {
            case 1:
                // Kind 3 has no case of its own, so the reposted task runs the default branch.
                details.runOnUiThread(new FavouriteTask(details, 3));
                break;
            case 2:
                details.onFavouriteChanged();
                final AnalyticsEventRecorder event = details.getEventRecorder();
                event.putHeadParam(AnalyticsEventType.LEGEND_FAVOURITE_REMOVED.getValue(), "eventType");
                event.putHeadParam(details.scheduleItem.getId(), "sourceId");
                // With no activity, the activityId entry is still put, with a null value.
                if (details.scheduleItem.getActivity() != null) {
                    event.putHeadParam(details.scheduleItem.getActivity().getIdentifier(), "activityId");
                } else {
                    event.putHeadParam(null, "activityId");
                }
                // All head params and item attributes are put before recordEvent, so they are in
                // place when the event is recorded.
                LegendScheduleBaseActivity.addItemAttributes(details.scheduleItem, null, event);
                event.recordEvent();
                event.flushEvents();
                break;
            case 0:
                details.runOnUiThread(new FavouriteTask(details, 2));
                break;
            default:
                // Default covers kind 3 from the case-1 hop and any other unlisted kind.
                details.onFavouriteChanged();
                final AnalyticsEventRecorder recorder = details.getEventRecorder();
                recorder.putHeadParam(AnalyticsEventType.LEGEND_FAVOURITE_ADDED.getValue(), "eventType");
                recorder.putHeadParam(details.scheduleItem.getId(), "sourceId");
                if (details.scheduleItem.getActivity() != null) {
                    recorder.putHeadParam(details.scheduleItem.getActivity().getIdentifier(), "activityId");
                } else {
                    recorder.putHeadParam(null, "activityId");
                }
                LegendScheduleBaseActivity.addItemAttributes(details.scheduleItem, null, recorder);
                recorder.recordEvent();
                recorder.flushEvents();
                break;
        }
    }
}
