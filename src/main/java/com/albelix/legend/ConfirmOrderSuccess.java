/*
 * Runs after an order is confirmed. It drops ConfirmOrder from the details screen's pending
 * actions, refreshes the basket count and then runs the pending actions that remain.
 */
package com.albelix.legend;

import app.api.ApiRequest;
import app.listeners.ScheduleCallbacks;

/**
 * The order is confirmed: the step is done and the next one runs.
 */
public final class ConfirmOrderSuccess implements Runnable {
    public final ScheduleCallbacks callbacks;
    public final ApiRequest request;

    public ConfirmOrderSuccess(ScheduleCallbacks callbacks, ApiRequest request) {
        this.callbacks = callbacks;
        this.request = request;
    }

    @Override
    public void run() {
        LegendActivityScheduleDetails details = callbacks.details;
        // ConfirmOrder is removed first, so the set that runPendingActions sees no longer holds
        // it.
        details.pendingActions.remove(LegendActivityScheduleDetails.ScheduleAction2.ConfirmOrder);
        details.refreshBasketCount();
        // Runs last, after the basket count has been refreshed.
        details.runPendingActions();
    }
}
