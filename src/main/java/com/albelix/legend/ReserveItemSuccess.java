/*
 * Handles a successful reserve item request on the schedule details screen and does nothing when
 * that screen is finishing or destroyed. Otherwise it clears the ReserveItem pending request and
 * builds an analytics success event with the reservation id and, when present, the current item's
 * id and attributes. It then shows the order success dialog, records and flushes the event, calls
 * onRequestFinished and sets the shared needsRefresh flag.
 */
package com.albelix.legend;

import app.api.ApiRequest;
import app.legend.AnalyticsContext;
import app.legend.ReserveItemResult;
import app.listeners.ScheduleCallbacks;
import com.albelix.lambethcouncil.R;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.DefaultFlags;

public final class ReserveItemSuccess implements Runnable {
    public final ScheduleCallbacks callback;
    public final ApiRequest request;
    public final ReserveItemResult response;

    public ReserveItemSuccess(ScheduleCallbacks callback, ApiRequest request, ReserveItemResult response) {
        this.callback = callback;
        this.request = request;
        this.response = response;
    }

    @Override
    public final void run() {
        LegendActivityScheduleDetails details = this.callback.details;

        // With a finishing or destroyed activity, no state, dialog or event is touched, so its
        // pending ReserveItem entry and the refresh flag stay as they were.
        if (details.isFinishing() || details.isDestroyed()) {

        } else {
            details.pendingRequests.remove(LegendActivityScheduleDetails.RequestType.ReserveItem);

            AnalyticsEventRecorder recorder = details.buildTrackingEvent((AnalyticsContext) this.request);
            recorder.putHeadParam(AnalyticsEventType.LEGEND_RESERVE_ITEM_SUCCESS.getValue(), "eventType");
            // currentItem.id is only read when an item is present.
            if (details.currentItem != null) {
                recorder.putHeadParam(details.currentItem.id, "sourceId");
            }
            recorder.putHeadParam(this.response.reservationId, "reservationId");

            LegendScheduleItem scheduleItem = details.currentItem;
            // Attributes need both a current item and a non-null id, while the source id above
            // needs only the item.
            if (scheduleItem != null && scheduleItem.getId() != null) {
                LegendScheduleBaseActivity.addItemAttributes(details.currentItem, this.request, recorder);
            }

            // The dialog is shown before the event is recorded and flushed.
            details.showChoiceDialog(R.string.legend_place_order_success_title, R.string.legend_place_order_success_message);
            recorder.recordEvent();
            recorder.flushEvents();

            details.onRequestFinished();
            DefaultFlags.DEFAULT.needsRefresh = true;
        }
    }

}
