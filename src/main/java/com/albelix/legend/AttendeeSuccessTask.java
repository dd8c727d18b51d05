/*
 * Runs after an attendee request works: it hides progress, then refreshes the attendee list on the
 * screen taken from the owner's target.
 */
package com.albelix.legend;

/**
 * Refreshes the attendee selection once an attendee request has worked.
 */
public final class AttendeeSuccessTask implements Runnable {
    public final LegendAttendeeSelectionActivity activity;
    public final Object result;
    public final Object request;

    public AttendeeSuccessTask(Object owner, Object result, Object request) {
        // The activity is resolved from the owner's target when the task is built; a wrong type
        // throws ClassCastException there.
        this.activity = (LegendAttendeeSelectionActivity) ((app.cart2.CallbackAdapter) owner).target;
        this.result = result;
        this.request = request;
    }

    @Override
    public void run() {
        activity.hideProgress();
        // Runs after hideProgress, so the refreshed list shows on a screen that is no longer busy.
        activity.refreshAttendees();
    }
}
