/*
 * Applies a successful add-to-cart response to the schedule details screen. It clears the
 * AddToCart pending request, stores the returned reservation id on the current item and refreshes
 * the basket count. Only in ADD_TO_CART mode does it show a short toast in the centre of the
 * screen. It then records an analytics success event carrying the cart id and the new cart item
 * id, calls onRequestFinished, and sets the shared needsRefresh flag.
 */
package com.albelix.legend;

import android.view.Gravity;
import android.widget.Toast;

import app.api.ApiRequest;
import app.legend.AddToCartResult;
import app.legend.AnalyticsContext;
import app.listeners.ScheduleDetailsResultCallback;
import com.albelix.lambethcouncil.R;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.DefaultFlags;

public final class AddToCartSuccessTask implements Runnable {
    public final ScheduleDetailsResultCallback callback;
    public final AddToCartResult result;
    public final ApiRequest request;

    public AddToCartSuccessTask(ScheduleDetailsResultCallback callback, AddToCartResult result, ApiRequest request) {
        this.callback = callback;
        this.result = result;
        this.request = request;
    }

    @Override
    public final void run() {
        LegendActivityScheduleDetails details = this.callback.details;

        // The pending entry is removed before onRequestFinished is called at the end of run.
        details.pendingRequests.remove(LegendActivityScheduleDetails.RequestType.AddToCart);
        LegendScheduleItem currentItem = details.currentItem;
        currentItem.setReservationId(this.result.reservationId);
        details.refreshBasketCount();

        if (details.mode == LegendActivityScheduleDetails.ScheduleMode.ADD_TO_CART) {
            Toast toast = Toast.makeText(details, details.getString(R.string.legend_add_to_cart_success_message), Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

        AnalyticsEventRecorder recorder = details.buildTrackingEvent((AnalyticsContext) this.request);
        if (details.scheduleAction == LegendActivityScheduleDetails.ScheduleAction.CLASS) {
            recorder.putHeadParam(AnalyticsEventType.LEGEND_ADD_CLASS_TO_CART_SUCCESS.getValue(), "eventType");
        } else {
            recorder.putHeadParam(AnalyticsEventType.LEGEND_ADD_ACTIVITY_TO_CART_SUCCESS.getValue(), "eventType");
        }

        LegendScheduleItem scheduleItem = details.currentItem;
        if (scheduleItem != null && scheduleItem.getId() != null) {
            recorder.putHeadParam(scheduleItem.getId(), "sourceId");
            LegendScheduleBaseActivity.addItemAttributes(scheduleItem, this.request, recorder);
        }

        recorder.putHeadParam(details.cart.id, "cartId");
        recorder.putHeadParam(this.result.cartItemId, "cartItemId");
        // Unlike the failure path, the event is recorded here but not flushed.
        recorder.recordEvent();

        details.onRequestFinished();
        // The flag lives on a shared singleton, so any other code holding DefaultFlags.DEFAULT
        // sees it set after this add succeeds.
        DefaultFlags.DEFAULT.needsRefresh = true;
    }
}
