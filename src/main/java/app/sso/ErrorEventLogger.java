package app.sso;

import app.api.ApiException;

import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;

/**
 * Records a failed request as an analytics event, on the thread it is posted to. Kind 1 (the only
 * one) is the home screen's GS token fetch, the failure beside TaskRunnable 7's success event.
 */
public final class ErrorEventLogger implements Runnable {

    public final ApiException error;
    public final int kind;

    public ErrorEventLogger(ApiException error, int kind) {
        this.error = error;
        this.kind = kind;
    }

    @Override
    public void run() {
        AnalyticsEventRecorder recorder = new AnalyticsEventRecorder();
        recorder.putErrorParams(error);
        recorder.putHeadParam(AnalyticsEventType.GS_TOKEN_FAILURE.getValue(), "eventType");
        recorder.putHeadParam("fetchTokenForProfile", "sourceId");
        recorder.recordEvent();
        recorder.flushEvents();
    }
}
