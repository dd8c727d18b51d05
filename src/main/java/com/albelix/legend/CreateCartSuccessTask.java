/*
 * Handles a successful cart creation for the debts sheet. It stores the returned cart on the
 * sheet, removes the CreateCart step and records a success event with the debt and cart ids. Only
 * then does it run the sheet's remaining pending actions.
 */
package com.albelix.legend;

import app.cart2.CallbackAdapter;
import app.api.ApiRequest;
import app.legend.AnalyticsContext;
import com.albelix.legend.modal.LegendPaymentModel;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.EventType;

public final class CreateCartSuccessTask implements Runnable {
    public final CallbackAdapter holder;
    public final LegendPaymentModel cart;
    public final ApiRequest deepLink;

    public CreateCartSuccessTask(CallbackAdapter callbackAdapter, LegendPaymentModel legendPaymentModel, ApiRequest apiRequest) {
        holder = callbackAdapter;
        cart = legendPaymentModel;
        deepLink = apiRequest;
    }

    @Override
    public final void run() {
        LegendDebtsSheet onCreate = (LegendDebtsSheet) holder.target;
        // The cart must be stored before the event is built, because cartId is read back from the
        // sheet's cart field.
        onCreate.cart = cart;
        onCreate.pendingActions.remove(LegendActivityScheduleDetails.PendingAction.CreateCart);
        final AnalyticsEventRecorder trackingEvent = ((LegendActivityScheduleDetails) onCreate.getHostActivity()).buildTrackingEvent((AnalyticsContext) deepLink);
        trackingEvent.putHeadParam(EventType.LEGEND_CREATE_CART_SUCCESS.getValue(), "eventType");
        trackingEvent.putHeadParam(onCreate.debtIdentifier, "sourceId");
        trackingEvent.putHeadParam(onCreate.cart.id, "cartId");
        trackingEvent.recordEvent();
        // The queue runs last, so every remaining step, such as adding a debt to the cart, already
        // sees the new cart.
        onCreate.processPendingActions();
    }
}
