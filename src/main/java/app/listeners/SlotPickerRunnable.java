/*
 * Records analytics for a favourite change on the slot picker's current item and refreshes its
 * options menu. Modes 0 and 1 only post a new instance to the UI thread, as mode 2 for a removed
 * favourite and mode 3 for an added one. Modes 2 and higher build the same event except for its
 * type, record and flush it, and then invalidate the options menu.
 */
package app.listeners;

import com.albelix.legend.LegendAnalyticsHelper;
import com.albelix.legend.LegendSlotPickerActivity;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;

// This class records favourite changes and refreshes the options menu
public final class SlotPickerRunnable implements Runnable {
    /**
     * 0 and 1 repost to the UI thread as 2 and 3. 2 records a removal, and every other value
     * records an addition.
     */
    public final int mode;
    public final LegendSlotPickerActivity activity;

    public SlotPickerRunnable(LegendSlotPickerActivity legendSlotPickerActivity, int mode) {
        this.mode = mode;
        this.activity = legendSlotPickerActivity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                // Moves the event recording and the menu refresh onto the UI thread, since
                // invalidateOptionsMenu touches the activity's menu.
                activity.runOnUiThread(new SlotPickerRunnable(activity, 2));
                return;
            }
            case 1: {
                activity.runOnUiThread(new SlotPickerRunnable(activity, 3));
                return;
            }
            case 2: {
                AnalyticsEventRecorder analyticsEventRecorder = activity.createTrackingEvent();
                analyticsEventRecorder.putHeadParam(AnalyticsEventType.LEGEND_FAVOURITE_REMOVED.getValue(), "eventType");
                analyticsEventRecorder.putHeadParam(activity.currentItem.getId(), "sourceId");
                // An item with no linked activity gets an explicit null activityId.
                if (activity.currentItem.getActivity() != null) {
                    analyticsEventRecorder.putHeadParam(activity.currentItem.getActivity().getIdentifier(), "activityId");
                } else {
                    analyticsEventRecorder.putHeadParam(null, "activityId");
                }
                LegendAnalyticsHelper.addItemAttributes(activity.currentItem, null, analyticsEventRecorder);
                // The event is flushed as soon as it is recorded rather than waiting for a later
                // batch.
                analyticsEventRecorder.recordEvent();
                analyticsEventRecorder.flushEvents();
                // Invalidating the options menu makes the activity rebuild its menu, so it can
                // reflect the new favourite state.
                activity.invalidateOptionsMenu();
                return;
            }
            default: {
                AnalyticsEventRecorder analyticsEventRecorder = activity.createTrackingEvent();
                analyticsEventRecorder.putHeadParam(AnalyticsEventType.LEGEND_FAVOURITE_ADDED.getValue(), "eventType");
                analyticsEventRecorder.putHeadParam(activity.currentItem.getId(), "sourceId");
                if (activity.currentItem.getActivity() != null) {
                    analyticsEventRecorder.putHeadParam(activity.currentItem.getActivity().getIdentifier(), "activityId");
                } else {
                    analyticsEventRecorder.putHeadParam(null, "activityId");
                }
                LegendAnalyticsHelper.addItemAttributes(activity.currentItem, null, analyticsEventRecorder);
                analyticsEventRecorder.recordEvent();
                analyticsEventRecorder.flushEvents();
                activity.invalidateOptionsMenu();
            }
        }
    }
}
