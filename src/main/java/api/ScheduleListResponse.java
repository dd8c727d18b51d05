package api;

import com.albelix.mfClass.model.FilterGroup;
import com.albelix.mfClass.model.MFMetaItems;
import com.albelix.mfClass.model.MFScheduleItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.api.ApiException;
import app.auth2.ApiCallback;
import app.auth2.MfaApiRequest;

/**
 * The class schedule of the app's booking back end for a module and a day (or for an event type's
 * own list address): posts {"data": {"filters": ..., "moduleId": ...}} and reads the classes
 * ("data"), their summary ("meta") and the filter groups ("classGroups"). The listener is handed
 * the request itself, with the lists filled.
 */
public class ScheduleListResponse extends MfaApiRequest {
    public JSONObject filters;
    /** The filters as they were sent (set when the request is made). */
    public JSONObject filter;
    public Integer index;
    public String eventTypeUrl;
    public boolean isFromEventType;
    /** The event type's filter values, kept for the analytics of a failed load. */
    public String program;
    public Integer untilMidnightInDays;
    public String includeTypes;

    public final ArrayList<MFScheduleItem> items = new ArrayList<>();
    public MFMetaItems meta = new MFMetaItems();
    public final ArrayList<FilterGroup> classGroups = new ArrayList<>();

    public ScheduleListResponse(ApiCallback listener) {
        super(listener);
        this.httpMethod = "POST";
    }

    /** A value of the request's body (the schedule screens send their "data" object). */
    public void addParam(String key, Object value) {
        putBodyParam(key, value);
    }

    @Override
    public String getPath() {
        if (isFromEventType && eventTypeUrl != null) return eventTypeUrl;
        return "schedule/classes";
    }

    @Override
    public void prepare() {
        putHeader("Content-Type", "application/json");
        filter = filters;
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        try {
            JSONArray data = response.getJSONArray("data");
            for (int i = 0; i < data.length(); i++) {
                items.add(new MFScheduleItem(data.getJSONObject(i)));
            }
            JSONObject metaJson = response.optJSONObject("meta");
            if (metaJson != null) meta = new MFMetaItems(metaJson);
            JSONArray groups = response.optJSONArray("classGroups");
            if (groups != null) {
                for (int i = 0; i < groups.length(); i++) classGroups.add(new FilterGroup(groups.getJSONObject(i)));
            }
        } catch (JSONException e) {
            getResponse().setCode(ApiException.MF_RESPONSE_UNKNOWN_ERROR);
            handleErrorResponse(getResponse());
            return;
        }
        if (callback != null) callback.onSuccess(this, this);
    }

    @Override
    public void handleErrorResponse(ApiException apiException) {
        if (callback != null) callback.onError(this, apiException);
    }
}
