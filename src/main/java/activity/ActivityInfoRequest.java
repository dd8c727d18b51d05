/*
 * Turns a reply into an ActivityInfoResponse for the listener. The base parse runs first, and any
 * server error it records goes out through handleErrorResponse. Only then are the activity and the
 * optional global info read, and a parse failure is also reported as an error.
 */
package activity;

import activityapi.ActivityInfoResponse;

import app.api.ApiException;
import app.api.RequestListener;
import app.ralrilix.GSBaseRequest;

import com.albelix.myfitapplib.model.gs.GSGlobalInfo;
import com.albelix.welveTra.modal.GSScheduleItem;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * GET {base}/api/activity/info?activityId=..&globalInfo=1 of the GS back end: answers
 * {"activity": {...}, "globalInfo": {...}}; the listener is handed an ActivityInfoResponse.
 */
public final class ActivityInfoRequest extends GSBaseRequest {
    public Object payload;

    public ActivityInfoRequest(RequestListener listener) {
        super(listener);
    }

    @Override
    public void configure() {
        super.configure();
        // Method 2 is the GS "read" call: its parameters go in the query like a GET's.
        if (method == 2) {
            method = 0;
        }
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
        // A non-zero code from the base parse means failure; returning here keeps the listener
        // from getting both onError and onSuccess.
        if (getError().getCode() != 0) {
            handleErrorResponse(getError());
            return;
        }
        try {
            // getJSONObject throws when "activity" is missing, and the catch turns that into an
            // error, whereas a missing globalInfo just leaves info null.
            GSScheduleItem item = new GSScheduleItem(json.getJSONObject("activity"));
            GSGlobalInfo info = null;
            JSONObject infoJson = json.optJSONObject("globalInfo");
            if (infoJson != null) {
                info = new GSGlobalInfo(infoJson);
            }
            if (listener != null) {
                listener.onSuccess(this, new ActivityInfoResponse(item, info));
            }
        } catch (JSONException | IOException e) {
            // The base error object is reused with its code overwritten, so parse and server
            // failures reach the listener the same way.
            getError().setCode(ApiException.MF_RESPONSE_UNKNOWN_ERROR);
            handleErrorResponse(getError());
        }
    }
}
