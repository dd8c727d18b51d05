/*
 * Connects the list screen to the API layer and to swipe-to-refresh. A swipe reloads through
 * EventTypeListActivity.loadEventTypes. API results are never handled in place: they are wrapped
 * in a CallbackRunnable and posted to the activity's UI thread, with code 25 for success and 26
 * for error.
 */
package com.albelix.eventTypeList;

import app.listeners.CallbackRunnable;

import app.api.ApiException;

import app.auth2.ApiCallback;
import app.auth2.MfaApiRequest;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

public final class EventTypeListCallback implements OnRefreshListener, ApiCallback {
    public final EventTypeListActivity activity;

    public EventTypeListCallback(EventTypeListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(MfaApiRequest request, Object response) {
        // The response object is cast to EventTypesRequest, so only that request type may report to
        // this callback.
        EventTypesRequest listRequest = (EventTypesRequest) response;
        // The number tells CallbackRunnable which path to run: 25 here for success, 26 in onError.
        CallbackRunnable runnable = new CallbackRunnable(this, listRequest, request, 25);
        activity.runOnUiThread(runnable);
    }

    @Override
    public void onError(MfaApiRequest request, ApiException error) {
        CallbackRunnable runnable = new CallbackRunnable(this, error, request, 26);
        activity.runOnUiThread(runnable);
    }

    @Override
    public void onRefresh() {
        // Reloads through the activity's static loader, passing in the activity this callback
        // holds.
        EventTypeListActivity.loadEventTypes(activity);
    }
}
