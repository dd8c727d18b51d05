package app.legend;

import app.api.RequestListener;

import com.albelix.legend.modal.LegendGuest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The guest contacts of the member (GET); the listener gets this request back with the guests,
 * the first of which books for the member's guests.
 */
public class GuestsResult extends AnalyticsContext {
    public final ArrayList<LegendGuest> guests = new ArrayList<>();

    public GuestsResult(String url, RequestListener listener) {
        super(url, listener);
        method = 0;
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        JSONArray data = dataArray(response);
        for (int i = 0; i < data.length(); i++) {
            JSONObject guest = data.optJSONObject(i);
            if (guest != null) {
                guests.add(new LegendGuest(guest));
            }
        }
        if (listener != null) {
            listener.onSuccess(this, this);
        }
    }
}
