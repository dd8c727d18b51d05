/*
 * Handles a failed club fetch on the LocationFragment held as the callback adapter's target. It
 * stores the error, marks the fetch as failed and reloads linked members. It then builds an
 * analytics failure event with the request's duration and URL, records it and flushes it.
 */
package app.locationfinder;

import app.api.ApiException;
import app.api.ApiRequest;

import com.albelix.info.CallbackAdapter;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;

public final class ClubsFailedTask implements Runnable {
    public final CallbackAdapter host;
    public final ApiException error;
    public final ApiRequest request;
    public ClubsFailedTask(CallbackAdapter host, ApiException error, ApiRequest request) {
        this.host = host;
        this.error = error;
        this.request = request;
    }
    @Override
    public void run() {
        ((LocationFragment) host.target).pendingFetch = error;
        ((LocationFragment) host.target).fetchState = LocationFragment.FetchState.DID_FAILED_FETCHING_CLUBS;
        ((LocationFragment) host.target).loadLinkedMembers();
        AnalyticsEventRecorder recorder = ((LocationFragment) host.target).createAnalyticsEvent();
        recorder.putHeadParam(AnalyticsEventType.LOCATION_FINDER_REQUEST_FAILURE.getValue(),"eventType");
        recorder.putRequestParam(false,"success");
        recorder.putRequestParam(request.responseTime,"duration");
        recorder.putRequestParam(request.url,"url");
        // The error may be null and its details are then left out, but request may not be null,
        // since its fields are read above.
        if(error !=null)
            recorder.putErrorParams(error);
        recorder.recordEvent();
        recorder.flushEvents();
    }
}
