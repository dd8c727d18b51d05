/*
 * Handles a failed request for a schedule item on the details activity. It stops the loading
 * state, sends a logged-out user to login on error code 1013, and shows the error either as a
 * full-screen load error or as a dialog. It also drops both session-fetch steps from the pending
 * queue and records and flushes an error event.
 */
package com.albelix.legend;

import app.api.ApiException;
import app.api.ApiRequest;
import app.lambdas.ActivityContext;
import app.legend.AnalyticsContext;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.EventType;

public final class LegendItemErrorTask implements Runnable {
    public final ActivityContext holder;
    public final ApiException error;
    public final ApiRequest deepLink;

    public LegendItemErrorTask(ActivityContext activityContext, ApiException apiException, ApiRequest apiRequest) {
        holder = activityContext;
        error = apiException;
        deepLink = apiRequest;
    }

    @Override
    public final void run() {
        LegendActivityScheduleDetails activity = (LegendActivityScheduleDetails) holder.target;
        // The screen counts as loaded even on failure, so it no longer waits for data.
        activity.loaded = true;
        activity.hideProgress();
        if (error.getCode() == 1013 && !activity.isUserLoggedIn()) {
            activity.handleLoginRequired();
        }
        // With no item shown yet the whole screen becomes a load error; with an item already
        // shown, a dialog keeps that item visible.
        if (activity.currentItem == null) {
            LegendActivityScheduleDetails.showLoadError(activity, error.getDescription(), error.getErrorTitle());
        } else {
            activity.showErrorDialog(error);
        }
        activity.pendingActions.remove(LegendActivityScheduleDetails.PendingAction.GetSessionIfUserBooked);
        activity.pendingActions.remove(LegendActivityScheduleDetails.PendingAction.GetSessionFromDeeplink);
        final AnalyticsEventRecorder trackingEvent = activity.buildTrackingEvent((AnalyticsContext) deepLink);
        trackingEvent.putErrorParams(error);
        trackingEvent.putHeadParam(EventType.LEGEND_GET_ITEM__ERROR.getValue(), "eventType");
        // Item attributes are added only when a loaded item with an id exists; otherwise the
        // requested itemId is sent as sourceId.
        if (activity.currentItem != null && activity.currentItem.getId() != null) {
            trackingEvent.putHeadParam(activity.currentItem.getId(), "sourceId");
            LegendScheduleBaseActivity.addItemAttributes(activity.currentItem, deepLink, trackingEvent);
        } else {
            trackingEvent.putHeadParam(activity.itemId, "sourceId");
        }
        trackingEvent.recordEvent();
        // Flushing sends the error event at once rather than leaving it queued.
        trackingEvent.flushEvents();
    }
}
