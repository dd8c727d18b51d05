package com.albelix.legend;

import app.legend.DebtsResponse;

/**
 * Runs on the UI thread. It stores the debts and notifies the activity before running the queue,
 * so later actions can see the debts.
 */
public final class DebtsSuccessTask implements Runnable {
    public final DebtsRequestCallback activity;
    public final Object response;

    public DebtsSuccessTask(DebtsRequestCallback activity, Object response) {
        this.activity = activity;
        this.response = response;
    }

    @Override
    public final void run() {
        DebtsRequestCallback activity = this.activity;
        activity.activity.pendingActions.remove(LegendActivityScheduleDetails.ScheduleAction2.debt);
        LegendActivityScheduleDetails activity2 = activity.activity;
        DebtsResponse response = (DebtsResponse) this.response;
        activity2.debts = response.debts;
        activity2.onDebtsLoaded();
        activity.activity.runPendingActions();
    }
}
