package lh;

import com.albelix.mfClass.model.MFScheduleItem;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.ApiException;
import app.auth2.ApiCallback;
import payment.ResponseWrapper;

/**
 * One class of the app's booking back end, read by its schedule id: GET schedule/classes/{id}
 * answers {"data": {class}}. The listener is handed the request itself with scheduleItem set.
 */
public class ScheduleItemResponse extends ResponseWrapper {
    public String scheduleId;
    public MFScheduleItem scheduleItem;

    public ScheduleItemResponse(ApiCallback listener) {
        super(listener);
    }

    /** A value of the request's body. */
    public void addParam(String key, Object value) {
        putBodyParam(key, value);
    }

    @Override
    public void prepare() {
        putHeader("Content-Type", "application/json");
    }

    @Override
    public String getPath() {
        return "schedule/classes/" + scheduleId;
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        try {
            scheduleItem = new MFScheduleItem(response.getJSONObject("data"));
        } catch (JSONException e) {
            getResponse().setCode(ApiException.MF_RESPONSE_UNKNOWN_ERROR);
            handleErrorResponse(getResponse());
            return;
        }
        if (callback != null) callback.onSuccess(this, result());
    }

    /** What the listener is handed: the request itself, with scheduleItem set. */
    protected Object result() {
        return this;
    }

}
