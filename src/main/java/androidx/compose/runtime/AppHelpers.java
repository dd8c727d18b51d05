package androidx.compose.runtime;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.EventType;

import app.auth2.MfaApiRequest;
import app.session.AppSession;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

/**
 * Small helpers the app's code shares: string joins, a layout inflate, a stored flag, the
 * analytics event fields most callbacks set, and failing a waiting coroutine.
 */
public final class AppHelpers {
    private AppHelpers() {
    }

    /** Sets the event type, and a second head key to the value given. */
    public static void putEventType(AnalyticsEventType type, AnalyticsEventRecorder recorder, String typeKey, String key, Object value) {
        recorder.putHeadParam(type.getValue(), typeKey);
        recorder.putHeadParam(value, key);
    }

    public static void putEventType(EventType type, AnalyticsEventRecorder recorder, String typeKey, String key, Object value) {
        recorder.putHeadParam(type.getValue(), typeKey);
        recorder.putHeadParam(value, key);
    }

    /** Puts two request params: value under key, then value2 under key2. */
    public static void putRequestParams(AnalyticsEventRecorder recorder, String key, Object value, Object value2, String key2) {
        recorder.putRequestParam(value, key);
        recorder.putRequestParam(value2, key2);
    }

    public static void putRequestParam(AnalyticsEventRecorder recorder, String key, Object value) {
        recorder.putRequestParam(value, key);
    }

    /** Puts the request's duration, url and request id, and whether it succeeded. */
    public static void putResponseParams(AnalyticsEventRecorder recorder, MfaApiRequest request, boolean success) {
        recorder.putResponseParams(request, success);
    }

    public static void putResponseParams(AnalyticsEventRecorder recorder, app.api.ApiRequest request, boolean success) {
        if (request != null) {
            recorder.putRequestParam(request.responseTime, "duration");
            recorder.putRequestParam(request.url, "url");
        }
        recorder.putResponseParams(null, success);
    }

    public static View inflate(ViewGroup parent, int layoutId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, root, attachToRoot);
    }

    /** A flag stored in the session's preferences. */
    public static boolean getBooleanPreference(String key, boolean defaultValue) {
        return AppSession.getInstance().getPreferences().getBoolean(key, defaultValue);
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }

    public static String surround(int value, String prefix, String suffix) {
        return prefix + value + suffix;
    }

    public static String concat(Object prefix, int value, String suffix) {
        return prefix + String.valueOf(value) + suffix;
    }

    /** Resumes the continuation with the failure given. */
    public static void resumeWithFailure(Throwable error, Continuation continuation) {
        continuation.resumeWith(ResultKt.createFailure(error));
    }

    /** Resumes the continuation with a failure carrying the message. */
    public static void resumeWithFailure(String message, Continuation continuation) {
        resumeWithFailure(new Exception(message), continuation);
    }
}
