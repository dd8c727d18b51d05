/*
 * Handles a successful add-to-cart call for a debt on the debts sheet. It drops the sheet's
 * AddToCart step, marks the current debt as settled and replaces the whole pending queue with a
 * single GetDebtItem step, which it then runs. Last, it records a success analytics event that
 * carries the debt id, the cart id and the cart item id the server returned.
 */
package com.albelix.legend;

import app.api.ApiRequest;
import app.cart.ui.ClickListener;
import app.legend.AddToCartResult;
import app.legend.AnalyticsContext;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.EventType;

public final class AddDebtToCartSuccessTask implements Runnable {
    public final ClickListener holder;
    public final AddToCartResult response;
    public final ApiRequest deepLink;

    public AddDebtToCartSuccessTask(ClickListener clickListener, AddToCartResult addToCartRequest, ApiRequest apiRequest) {
        holder = clickListener;
        response = addToCartRequest;
        deepLink = apiRequest;
    }

    @Override
    public final void run() {
        // The listener's target must be a LegendDebtsSheet, and its host activity must be a
        // LegendActivityScheduleDetails, or these casts throw.
        LegendDebtsSheet parentActivityListener = (LegendDebtsSheet) holder.target;
        parentActivityListener.pendingActions.remove(LegendActivityScheduleDetails.PendingAction.AddToCart);
        // The debt id is remembered as settled, so it is treated as done on the next fetch.
        parentActivityListener.settledDebtIds.add(parentActivityListener.debtIdentifier);
        // Clearing the queue discards any other queued steps, so the refetch of the debt item is
        // the only step that runs next.
        parentActivityListener.pendingActions.clear();
        parentActivityListener.pendingActions.add(LegendActivityScheduleDetails.PendingAction.GetDebtItem);
        parentActivityListener.processPendingActions();
        final AnalyticsEventRecorder trackingEvent = ((LegendActivityScheduleDetails) parentActivityListener.getHostActivity()).buildTrackingEvent((AnalyticsContext) deepLink);
        trackingEvent.putHeadParam(EventType.LEGEND_ADD_DEBT_TO_CART_SUCCESS.getValue(), "eventType");
        trackingEvent.putHeadParam(parentActivityListener.debtIdentifier, "sourceId");
        trackingEvent.putHeadParam(parentActivityListener.cart.id, "cartId");
        trackingEvent.putHeadParam(response.cartItemId, "cartItemId");
        trackingEvent.recordEvent();
    }
}
