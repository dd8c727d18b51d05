package app.legend;

import app.api.RequestListener;

import com.albelix.legend.modal.LegendScheduleItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Requests a page of Legend sessions; the listener gets this request back with the sessions in
 * items and the total number there are in count.
 */
public class ActivityListResult extends AnalyticsContext {
    public final ArrayList<LegendScheduleItem> items = new ArrayList<>();
    public int count;

    public ActivityListResult(String url, RequestListener listener) {
        super(url, listener);
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        JSONArray data = dataArray(response);
        for (int i = 0; i < data.length(); i++) {
            JSONObject session = data.optJSONObject(i);
            if (session != null) {
                items.add(new LegendScheduleItem(session));
            }
        }
        JSONObject meta = response.optJSONObject("meta");
        count = meta == null ? items.size() : meta.optInt("totalCount", items.size());
        if (listener != null) {
            listener.onSuccess(this, this);
        }
    }
}
