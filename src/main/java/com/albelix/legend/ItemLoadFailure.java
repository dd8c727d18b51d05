/*
 * Ends a failed request on the schedule details screen, which it reaches through the callbacks'
 * details: queued booking steps are dropped, progress is hidden and the error is shown.
 */
package com.albelix.legend;

import app.api.ApiException;
import app.api.ApiRequest;
import app.listeners.ScheduleCallbacks;

/**
 * The session could not be loaded: the queue stops and the error is shown.
 */
public final class ItemLoadFailure implements Runnable {
    public final ScheduleCallbacks callbacks;
    public final ApiException error;
    public final ApiRequest request;

    public ItemLoadFailure(ScheduleCallbacks callbacks, ApiException error, ApiRequest request) {
        this.callbacks = callbacks;
        this.error = error;
        this.request = request;
    }

    @Override
    public void run() {
        LegendActivityScheduleDetails details = callbacks.details;
        details.pendingActions.clear();
        details.hideProgress();
        // With no item loaded there is nothing to keep on screen, so the error goes into the flash
        // message; otherwise a dialog shows it over the existing details.
        if (details.currentItem == null) {
            LegendActivityScheduleDetails.showLoadError(details, error.getDescription(), error.getErrorTitle());
        } else {
            details.showErrorDialog(error);
        }
    }
}
