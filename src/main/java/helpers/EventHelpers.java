package helpers;

import com.albelix.utils.AnalyticsEventRecorder;

/**
 * Finishing an analytics event with one last detail.
 */
public final class EventHelpers {
    private EventHelpers() {
    }

    /** Adds the detail and records the event. */
    public static void putDetail(AnalyticsEventRecorder recorder, String key, Object value) {
        recorder.putDetailParam(key, value);
        recorder.recordEvent();
    }

    /** The same, for an event already filled in by the caller. */
    public static void recordWithDetail(AnalyticsEventRecorder event, String key, Object value) {
        putDetail(event, key, value);
    }
}
