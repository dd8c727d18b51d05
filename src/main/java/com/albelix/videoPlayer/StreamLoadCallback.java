/*
 * Receives API results for the video player and passes them to the UI thread. Kind 0 handles the
 * stream request. On success it stores a non-null Stream, records an analytics event whose
 * response flag says whether a stream came back, and posts MFActionRunnable 29. On error it
 * records a failure event and posts UiDispatchTask kind 0. Any other kind posts DispatchRunnable 4
 * on success or UiDispatchTask kind 1 on error.
 */
package com.albelix.videoPlayer;

import app.api.ApiException;
import app.auth2.ApiCallback;
import app.auth2.MfaApiRequest;
import com.albelix.mfClass.MFActionRunnable;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.DispatchRunnable;

public final class StreamLoadCallback implements ApiCallback {
    public final int kind;
    public final VideoPlayerActivity activity;

    public StreamLoadCallback(VideoPlayerActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onSuccess(MfaApiRequest request, Object response) {
        switch (kind) {
            case 0: {
                try {
                    // A response of another type throws ClassCastException, which the outer catch
                    // prints, and then nothing is posted to the UI thread.
                    final Stream streamResponse = (Stream) response;
                    try {
                        if (streamResponse != null) {
                            // activity.stream keeps its previous value when the response is null.
                            activity.stream = streamResponse;
                            // Record API success analytics
                            AnalyticsEventRecorder analytics = activity.getAnalytics();
                            analytics.putHeadParam(AnalyticsEventType.GET_STREAM_SUCCESS.getValue(), "eventType");
                            analytics.putResponseParams(request, true);
                            analytics.recordEvent();
                            analytics.flushEvents();
                        } else {
                            AnalyticsEventRecorder analytics = activity.getAnalytics();
                            analytics.putHeadParam(AnalyticsEventType.GET_STREAM_SUCCESS.getValue(), "eventType");
                            analytics.putResponseParams(request, false);
                            analytics.recordEvent();
                            analytics.flushEvents();
                        }
                        // Posted after both branches, so the UI step also runs with a null
                        // response.
                        activity.runOnUiThread(new MFActionRunnable(29, this, streamResponse));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            default: {
                final DispatchRunnable waitTask = new DispatchRunnable(this, 4);
                activity.runOnUiThread(waitTask);
                return;
            }
        }
    }

    @Override
    public void onError(MfaApiRequest request, final ApiException apiException) {
        switch (kind) {
            case 0: {
                // Record API failure analytics
                AnalyticsEventRecorder analytics = activity.getAnalytics();
                analytics.putHeadParam(AnalyticsEventType.GET_STREAM_SUCCESS.getValue(), "eventType");
                // The failure event carries the request duration, path, success false and the
                // status value 200, and it is flushed before the UI step is posted.
                analytics.putRequestParam(request.duration, "duration");
                analytics.putRequestParam(request.getPath(), "url");
                analytics.putRequestParam(false, "success");
                analytics.putRequestParam(200, "httpStatus");
                analytics.recordEvent();
                analytics.flushEvents();
                activity.runOnUiThread(new UiDispatchTask(0, this, apiException));
                return;
            }
            default: {
                // Errors for any kind other than 0 go to UiDispatchTask kind 1, which checks the
                // error code.
                final UiDispatchTask waitTask = new UiDispatchTask(1, this, apiException);
                activity.runOnUiThread(waitTask);
                return;
            }
        }
    }
}
