/*
 * Handles a failed add-to-cart request on the schedule details screen. It hides the progress
 * indicator, rebuilds the cart when the server returns code 1013 and the cart is no longer valid,
 * and shows the error dialog. It then records and flushes an analytics failure event. The event
 * type depends on whether the screen schedules a class or another activity, and item attributes
 * are added only when a current item with an id exists.
 */
package com.albelix.legend;

import app.api.ApiException;
import app.api.ApiRequest;
import app.legend.AnalyticsContext;
import app.listeners.ScheduleDetailsResultCallback;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;

public final class AddToCartFailureTask implements Runnable {
    public final ScheduleDetailsResultCallback callback;
    public final ApiException error;
    public final ApiRequest request;

    public AddToCartFailureTask(ScheduleDetailsResultCallback callback, ApiRequest request, ApiException error) {
        this.callback = callback;
        this.error = error;
        this.request = request;
    }

    @Override
    public final void run() {
        LegendActivityScheduleDetails details = this.callback.details;
        details.hideProgress();

        // Both conditions must hold: code 1013 with a still valid cart, or any other code, only
        // leads to the error dialog.
        if (this.error.getCode() == 1013 && !details.isCartValid()) {
            details.recreateCart();
        }

        details.showErrorDialog(this.error);

        AnalyticsEventRecorder recorder = details.buildTrackingEvent((AnalyticsContext) this.request);
        if (details.scheduleAction == LegendActivityScheduleDetails.ScheduleAction.CLASS) {
            recorder.putHeadParam(AnalyticsEventType.LEGEND_ADD_CLASS_TO_CART_FAILURE.getValue(), "eventType");
        } else {
            recorder.putHeadParam(AnalyticsEventType.LEGEND_ADD_ACTIVITY_TO_CART_FAILURE.getValue(), "eventType");
        }

        LegendScheduleItem scheduleItem = details.currentItem;
        if (scheduleItem != null && scheduleItem.getId() != null) {
            recorder.putHeadParam(scheduleItem.getId(), "sourceId");
            LegendScheduleBaseActivity.addItemAttributes(scheduleItem, this.request, recorder);
        }

        recorder.putErrorParams(this.error);
        recorder.putHeadParam(details.cart.id, "cartId");
        recorder.recordEvent();
        recorder.flushEvents();
    }

}
