/*
 * Stores a newly created cart on the schedule details screen once the create-cart request
 * succeeds. It removes CreateCart from the pending actions and records a success event with the
 * new cart id, plus the schedule item's id and attributes when they are known. It then resumes the
 * queue and rebuilds the options menu.
 */
package com.albelix.legend;

import app.api.ApiRequest;
import com.albelix.legend.modal.LegendPaymentModel;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;
import app.listeners.ScheduleCallbacks;
import app.legend.AnalyticsContext;

public final class ScheduleCreateCartSuccessTask implements Runnable {
    public final ScheduleCallbacks holder;
    public final LegendPaymentModel cart;
    public final ApiRequest request;

    public ScheduleCreateCartSuccessTask(ScheduleCallbacks scheduleCallbacks, LegendPaymentModel legendPaymentModel2, ApiRequest apiRequest) {
        this.holder = scheduleCallbacks;
        this.cart = legendPaymentModel2;
        this.request = apiRequest;
    }

    @Override
    public final void run() {
        LegendActivityScheduleDetails activity = holder.details;
        activity.cart = cart;
        // CreateCart is removed before runPendingActions is called at the end, so the queue
        // resumes without it.
        activity.pendingActions.remove(LegendActivityScheduleDetails.ScheduleAction2.CreateCart);

        AnalyticsEventRecorder recorder = activity.createEventRecorder((AnalyticsContext) request);
        recorder.putHeadParam(AnalyticsEventType.LEGEND_CREATE_CART_SUCCESS.getValue(), "eventType");
        LegendScheduleItem selectedItem = activity.scheduleItem;
        if (selectedItem != null && selectedItem.getId() != null) {
            recorder.putHeadParam(activity.scheduleItem.getId(), "sourceId");
            // Item attributes are added through LegendScheduleBaseActivity.addItemAttributes only
            // when sourceId is added, that is, when the item and its id are both non-null.
            LegendScheduleBaseActivity.addItemAttributes(activity.scheduleItem, request, recorder);

        }
        recorder.putHeadParam(activity.cart.id, "cartId");
        recorder.recordEvent();


        // The queue resumes only after the cart is stored and the event recorded, so the actions
        // that follow run with activity.cart already set.
        activity.runPendingActions();
        activity.invalidateOptionsMenu();
    }
}
