/*
 * Listens for the debts request made by the schedule details screen. On error it hides the
 * progress wheel, drops the debt action, continues the pending-action queue, and records and
 * flushes a failure event. On success it hands the response to a DebtsSuccessTask posted with
 * runOnUiThread and records a success event; the activity's debts are changed only inside that
 * task.
 */
package com.albelix.legend;

import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;
import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;
import app.legend.AnalyticsContext;

public final class DebtsRequestCallback implements RequestListener {
    public final LegendActivityScheduleDetails activity;

    public DebtsRequestCallback(LegendActivityScheduleDetails activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(ApiRequest request, ApiException error) {
        LegendActivityScheduleDetails activity = this.activity;
        activity.hideProgressWheel();
        // The debt action is removed even on failure, so the queue does not stop on it.
        activity.pendingActions.remove(LegendActivityScheduleDetails.ScheduleAction2.debt);
        activity.runPendingActions();
        AnalyticsEventRecorder recorder = activity.createEventRecorder((AnalyticsContext) request);
        AnalyticsEventType eventType = AnalyticsEventType.LEGEND_GET_DEBTS_FAILURE;
        recorder.putHeadParam(eventType.getValue(), "eventType");
        recorder.putErrorParams(error);
        LegendScheduleItem legendItem = activity.scheduleItem;
        // The sourceId header is added only when the screen has a schedule item with a non-null
        // id; otherwise the event goes out without it.
        if (legendItem != null && legendItem.getId() != null) {
            recorder.putHeadParam(activity.scheduleItem.getId(), "sourceId");
        }

        recorder.recordEvent();
        recorder.flushEvents();
    }

    @Override
    public final void onSuccess(ApiRequest request, Object response) {
        DebtsSuccessTask task = new DebtsSuccessTask(this, response);
        LegendActivityScheduleDetails activity = this.activity;
        // Activity state is changed only inside the posted task; the analytics below are built
        // directly in this callback.
        activity.runOnUiThread(task);

        AnalyticsEventRecorder recorder = activity.createEventRecorder((AnalyticsContext) request);
        AnalyticsEventType eventType = AnalyticsEventType.LEGEND_GET_DEBTS_SUCCESS;
        recorder.putHeadParam(eventType.getValue(), "eventType");
        LegendScheduleItem legendItem = activity.scheduleItem;
        if (legendItem != null && legendItem.getId() != null) {
            recorder.putHeadParam(activity.scheduleItem.getId(), "sourceId");
        }

        // Unlike onError, the success path records the event without calling flushEvents.
        recorder.recordEvent();
    }
}
