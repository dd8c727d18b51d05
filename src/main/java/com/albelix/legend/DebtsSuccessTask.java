/*
 * Applies a successful debts response on the UI thread: it removes the debt action, stores the
 * response's debts on the schedule details screen, calls onDebtsLoaded, and resumes the
 * pending-action queue.
 */
package com.albelix.legend;

import app.legend.DebtsResponse;

public final class DebtsSuccessTask implements Runnable {
    public final DebtsRequestCallback activity;
    public final Object response;

    public DebtsSuccessTask(DebtsRequestCallback activity, Object response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public final void run() {
        DebtsRequestCallback callback = this.activity;
        callback.activity.pendingActions.remove(LegendActivityScheduleDetails.ScheduleAction2.debt);
        LegendActivityScheduleDetails scheduleDetails = callback.activity;
        // The untyped response is cast to DebtsResponse; a response of any other type throws here.
        DebtsResponse response = (DebtsResponse) this.response;
        scheduleDetails.debts = response.debts;
        scheduleDetails.onDebtsLoaded();
        // The queue resumes only after the debts are stored and onDebtsLoaded has run, so later
        // actions run against the new debts.
        callback.activity.runPendingActions();
    }
}
