/*
 * Ends the attendee screen's progress and shows the error in a dialog only when it is an
 * ApiException. Any other error object ends the progress without a message.
 */
package com.albelix.legend;

import app.api.ApiException;

/**
 * Shows a failed attendee request on the attendee selection screen.
 */
public final class AttendeeErrorTask implements Runnable {
    public final LegendAttendeeSelectionActivity activity;
    public final Object error;
    public final Object request;

    public AttendeeErrorTask(Object owner, Object error, Object request) {
        // The owner must be a CallbackAdapter whose target is the selection activity; a wrong type
        // throws ClassCastException here, when the task is built, not when it runs.
        this.activity = (LegendAttendeeSelectionActivity) ((app.cart2.CallbackAdapter) owner).target;
        this.error = error;
        this.request = request;
    }

    @Override
    public void run() {
        activity.hideProgress();
        // Errors of other types get no dialog.
        if (error instanceof ApiException) {
            activity.showErrorDialog((ApiException) error);
        }
    }
}
