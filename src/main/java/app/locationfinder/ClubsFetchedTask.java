/*
 * Handles a successful club fetch on the LocationFragment held as the callback adapter's target.
 * It stores the result list, marks the fetch as done, sets searchRadius to 50000 and reloads
 * linked members. It then fills an analytics success event with a status, the duration and the
 * URL.
 */
package app.locationfinder;

import androidx.compose.runtime.AppHelpers;

import app.api.ApiRequest;

import com.albelix.info.CallbackAdapter;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;

import java.net.HttpURLConnection;
import java.util.ArrayList;

public final class ClubsFetchedTask implements Runnable {
    public final CallbackAdapter host;
    /**
     * Must be an ArrayList, or the cast in run throws ClassCastException.
     */
    public final Object clubs;
    public final ApiRequest request;
    public ClubsFetchedTask(CallbackAdapter host, Object clubs, ApiRequest request) {
        this.host = host;
        this.clubs = clubs;
        this.request = request;
    }
    @Override
    public void run() {
        ((LocationFragment) host.target).clubs = (ArrayList) clubs;
        ((LocationFragment) host.target).fetchState = LocationFragment.FetchState.DID_FETCHED_CLUBS;
        ((LocationFragment) host.target).searchRadius = 50000;
        ((LocationFragment) host.target).loadLinkedMembers();
        AnalyticsEventRecorder recorder = ((LocationFragment) host.target).createAnalyticsEvent();
        recorder.putHeadParam(AnalyticsEventType.LOCATION_FINDER_REQUEST_SUCCESS.getValue(),"eventType");
        recorder.putRequestParam(true,"success");
        // The status is the constant 200 and is not read from the request.
        recorder.putRequestParam(HttpURLConnection.HTTP_OK, "httpStatus");
        ApiRequest finishedRequest = request;
        recorder.putRequestParam(finishedRequest.responseTime, "duration");
        // The URL goes in through a helper that takes the key before the value, unlike the calls
        // above.
        AppHelpers.putRequestParam(recorder, "url", finishedRequest.url);
    }
}
