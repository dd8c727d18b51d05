package app.gsactivity;

import app.api.ApiException;
import app.api.RequestListener;
import app.ralrilix.GSBaseRequest;

import com.albelix.gsActivity.entity.ActivityBookingResult;

import org.json.JSONObject;

/**
 * POST {base}/api/activity/book of the GS back end (activityId, bookableItemId, startTimeUTC,
 * bookForLinkedMemberId): answers {"responseDocType": "BOOKING_SUCCESS", "bookingRef", ...}. The
 * listener is handed an ActivityBookingResult.
 */
public final class ApiRequestBuilder extends GSBaseRequest {
    public final int kind;
    public Object extras;

    public ApiRequestBuilder(RequestListener listener, int kind) {
        super(listener);
        this.kind = kind;
    }

    public final void addParam(String key, String value) {
        putStringParam(key, value);
    }

    /** A time in seconds since the epoch, sent as a number. */
    public final void addDateParam(String key, Long seconds) {
        putObjectParam(seconds, key);
    }

    @Override
    public void handleErrorResponse(ApiException error) {
        if (listener != null) {
            listener.onError(this, error);
        }
    }

    @Override
    public void handleSuccessResponse(JSONObject json) {
        super.handleSuccessResponse(json);
        if (getError().getCode() != 0) {
            handleErrorResponse(getError());
            return;
        }
        if (!"BOOKING_SUCCESS".equals(json.optString("responseDocType"))) {
            getError().setCode(1004);
            handleErrorResponse(getError());
            return;
        }
        if (listener != null) {
            listener.onSuccess(this, new ActivityBookingResult(json));
        }
    }
}
