/*
 * Builds the Legend activity-list request and gathers its results. Before sending, addParams
 * copies each filter entry into the request parameters. On success, each object in the response's
 * data array becomes a schedule item, and each distinct site is collected once, in first-seen
 * order. The listener then gets this request itself.
 */
package app.legend;

import app.api.RequestListener;

import com.albelix.legend.modal.LegendScheduleItem;
import com.albelix.legend.modal.Site;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the Legend activity list, filtered by the module's filters; the listener gets this
 * request back with the activities (one item an activity at a site) in items and the sites they
 * are at in locationFilters.
 */
public class ActivityData extends AnalyticsContext {
    public JSONObject filters;
    public final ArrayList<LegendScheduleItem> items = new ArrayList<>();
    public final ArrayList<Site> locationFilters = new ArrayList<>();

    public ActivityData(String url, RequestListener listener) {
        super(url, listener);
    }

    @Override
    public void addParams() {
        if (filters != null) {
            Iterator<String> keys = filters.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                putObjectParam(filters.opt(key), key);
            }
        }
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        // The base call runs first, so duration is set before the listener reads it.
        super.handleSuccessResponse(response);
        JSONArray data = dataArray(response);
        for (int i = 0; i < data.length(); i++) {
            JSONObject activity = data.optJSONObject(i);
            if (activity == null) {
                continue;
            }
            LegendScheduleItem item = new LegendScheduleItem(activity);
            items.add(item);
            // Sites are matched by id, so items at sites A, B, A give locationFilters [A, B].
            if (item.getSite() != null && !containsSite(item.getSite().getId())) {
                locationFilters.add(item.getSite());
            }
        }
        if (listener != null) {
            listener.onSuccess(this, this);
        }
    }

    private boolean containsSite(String id) {
        for (Site site : locationFilters) {
            // A site with a null id never matches, so each item whose site id is null adds its
            // site again.
            if (site.getId() != null && site.getId().equals(id)) {
                return true;
            }
        }
        return false;
    }
}
