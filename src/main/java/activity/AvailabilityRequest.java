/*
 * Asks for an activity's availability from a start day and hands the listener an
 * AvailabilityResponse. The constructor fixes the address and method, and configure adds the
 * fields set on the object. handleSuccessResponse requires the availability object but lets the
 * schedule be missing.
 */
package activity;

import activityapi.AvailabilityResponse;

import app.api.ApiException;
import app.api.RequestListener;
import app.ralrilix.GSBaseRequest;
import app.session.AppSession;

import com.albelix.gsActivity.entity.GSAvailability;

import java.util.Date;

import org.json.JSONObject;

/**
 * GET {base}/api/activity/availability of the GS back end for an activity from a day on
 * (activityId, startTimeUTC in seconds, days): answers {"schedule": {...}, "availability":
 * {...}}, each a GSAvailability. The listener is handed an AvailabilityResponse.
 */
public final class AvailabilityRequest extends GSBaseRequest {
    public String activityId;
    public Date startDate;
    public int days = 1;
    /** The day of the picker the answer belongs to (single-day picker). */
    public Integer dayIndex;

    public AvailabilityRequest(RequestListener listener) {
        super(listener);
        url = androidx.compose.runtime.AppHelpers.concat(AppSession.getInstance().getBaseUrl(), "/api/activity/availability");
        // 0 is GET in ApiRequest's numbering, so configure's parameters go in the query string.
        method = 0;
    }

    @Override
    public void configure() {
        super.configure();
        // activityId, startDate and days are read only here, so they must be set on the object
        // before configure runs.
        putStringParam("activityId", activityId);
        if (startDate != null) {
            // Milliseconds become whole seconds by integer division, e.g. 90500 becomes 90; with
            // no startDate the parameter is left out.
            putObjectParam(startDate.getTime() / 1000L, "startTimeUTC");
        }
        putIntParam(days, "days");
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
        JSONObject schedule = json.optJSONObject("schedule");
        JSONObject availability = json.optJSONObject("availability");
        // A reply without availability is reported as an unknown error rather than passed on with
        // a null availability.
        if (availability == null) {
            getError().setCode(ApiException.MF_RESPONSE_UNKNOWN_ERROR);
            handleErrorResponse(getError());
            return;
        }
        if (listener != null) {
            AvailabilityResponse response = new AvailabilityResponse(schedule == null ? null : new GSAvailability(schedule), new GSAvailability(availability));
            // Unboxing a null dayIndex would throw, so an unset index is reported as day 0.
            response.dayIndex = dayIndex == null ? 0 : dayIndex;
            listener.onSuccess(this, response);
        }
    }
}
