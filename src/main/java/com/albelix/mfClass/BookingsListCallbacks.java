/*
 * Receives the bookings-list request results and swipe-to-refresh gestures for an
 * MFBookingsListViewActivity. On success or error it clears the activity's loading flag and posts
 * the UI update to the UI thread as an MFAnimationHolder, with variant 7 for success and 8 for
 * error. It then records an analytics event for the outcome. A refresh gesture reloads the
 * bookings through the activity.
 */
package com.albelix.mfClass;

import app.api.ApiException;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;
import app.auth2.ApiCallback;
import app.auth2.MfaApiRequest;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public final class BookingsListCallbacks implements OnRefreshListener, ApiCallback {
    public final MFBookingsListViewActivity activity;

    public BookingsListCallbacks(MFBookingsListViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(MfaApiRequest request, Object response) {
        // The response must be an ArrayList; any other type throws ClassCastException before the
        // loading flag is cleared.
        ArrayList items = (ArrayList) response;
        MFBookingsListViewActivity activity = this.activity;
        activity.isLoading = false;

        Runnable runnable = new MFAnimationHolder(this, items,request,7,false);
        activity.runOnUiThread(runnable);

        AnalyticsEventRecorder recorder = activity.createAnalyticsData();
        androidx.compose.runtime.AppHelpers.putEventType(AnalyticsEventType.MF_MY_BOOKINGS_LIST_SUCCESS, recorder, "eventType", "sourceId", null);
        // Passes true here and false in onError.
        androidx.compose.runtime.AppHelpers.putResponseParams(recorder, request, true);
    }

    @Override
    public void onError(MfaApiRequest request, ApiException exception) {
        MFBookingsListViewActivity activity = this.activity;
        activity.isLoading = false;

        Runnable runnable = new MFAnimationHolder(this, request, exception,8);
        activity.runOnUiThread(runnable);

        // Stays empty when the body is null, is not JSON, or has no string "code". Empty never
        // equals "BookingsNotFound", so those cases take the failure branch.
        String code = "";
        if (request.responseBody != null) {
            try {
                JSONObject json = new JSONObject(request.responseBody);
                // getString throws JSONException when "code" is missing; the catch below leaves
                // code empty.
                code = json.getString("code");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        AnalyticsEventRecorder recorder =
                activity.createAnalyticsData();
        recorder.putErrorParams(exception);
        recorder.putResponseParams(request, false);


        // Example: a body of {"code":"BookingsNotFound"} yields a list-success event with
        // success=true and httpStatus 200. The recorder still holds the error and response params
        // already added above.
        if (code.equals("BookingsNotFound")) {
            // Special case: treat "no bookings" as a successful result analytically
            androidx.compose.runtime.AppHelpers.putEventType(
                    AnalyticsEventType.MF_MY_BOOKINGS_LIST_SUCCESS,
                    recorder,
                    "eventType",
                    "sourceId",
                    null
            );
            recorder.putRequestParam(Boolean.TRUE, "success");

            recorder.putRequestParam(200, "httpStatus");
        } else {
            // Normal error flow
            androidx.compose.runtime.AppHelpers.putEventType(
                    AnalyticsEventType.MF_MY_BOOKINGS_LIST_FAILED,
                    recorder,
                    "eventType",
                    "sourceId",
                    null
            );
        }

        // The event is recorded and then flushed, so the error event is sent at once.
        recorder.recordEvent();
        recorder.flushEvents();
    }

    @Override
    public void onRefresh() {
        MFBookingsListViewActivity activity = this.activity;
        activity.loadBookings(false);
    }
}
