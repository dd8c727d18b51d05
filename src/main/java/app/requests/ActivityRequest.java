package app.requests;

import com.albelix.gsActivity.entity.SiteEntity;
import com.albelix.module.GSActivityModule;
import com.albelix.myfitapplib.model.gs.GSGlobalInfo;
import com.albelix.welveTra.modal.GSScheduleItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.api.ApiException;
import app.api.RequestListener;
import app.ralrilix.GSBaseRequest;

/**
 * The GS activity module's activities (POST {base}/api/activity/list; "globalInfo" 1 asks for the
 * club's global settings too). The answer is {"activities": [activity, ...], "globalInfo": {...}};
 * the listener gets this request back with items (one GSScheduleItem per activity), the sites
 * they take place at (locations, in the order first met) and globalInfo.
 */
public final class ActivityRequest extends GSBaseRequest {
    /** Extra details, roll-call fields and filter objects sent with the request; empty for the list. */
    public ArrayList activityDetails = new ArrayList();
    public ArrayList rollCallFields = new ArrayList();
    public ArrayList filterObjects = new ArrayList();
    public GSActivityModule module;
    public int priority;

    public ArrayList<GSScheduleItem> items = new ArrayList<>();
    public ArrayList<SiteEntity> locations = new ArrayList<>();
    public GSGlobalInfo globalInfo;

    public ActivityRequest(RequestListener listener) {
        super(listener);
        method = 1;
    }

    /** A body parameter of the list request. */
    public final void addParameter(String key, String value) {
        putStringParam(key, value);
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
        try {
            JSONArray activities = json.optJSONArray("activities");
            LinkedHashMap<String, SiteEntity> sites = new LinkedHashMap<>();
            if (activities != null) {
                for (int i = 0; i < activities.length(); i++) {
                    GSScheduleItem item = new GSScheduleItem(activities.getJSONObject(i));
                    items.add(item);
                    SiteEntity site = item.getSite();
                    if (site != null && site.id != null && !sites.containsKey(site.id)) {
                        sites.put(site.id, site);
                    }
                }
            }
            locations.addAll(sites.values());
            JSONObject info = json.optJSONObject("globalInfo");
            if (info != null) {
                globalInfo = new GSGlobalInfo(info);
            }
        } catch (JSONException | IOException e) {
            getError().setCode(1004);
            handleErrorResponse(getError());
            return;
        }
        if (listener != null) {
            listener.onSuccess(this, this);
        }
    }
}
