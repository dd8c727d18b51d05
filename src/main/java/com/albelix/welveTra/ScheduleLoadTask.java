package com.albelix.welveTra;

import app.api.ApiException;
import app.welvetra.schedule.ScheduleCallbackHandler;

/**
 * The deep link for a share or calendar entry could not be made: the error is shown and the
 * pending action dropped.
 */
public final class ScheduleLoadTask implements Runnable {
    public final ScheduleCallbackHandler handler;
    public final ApiException error;

    public ScheduleLoadTask(ScheduleCallbackHandler handler, ApiException error) {
        this.handler = handler;
        this.error = error;
    }

    @Override
    public void run() {
        GSActivityScheduleDetails details = handler.details;
        details.hideProgress();
        details.pendingAction = GSActivityScheduleDetails.PendingAction.None;
        GSActivityScheduleDetails.showAlert(details, error);
    }
}
