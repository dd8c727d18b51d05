package app.zensalin;

import com.albelix.blClass.model.BLScheduleItem;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.RequestListener;

/**
 * One class of a BL back end: GET {base}/classes/{id} answers {"data": class}, with the member's
 * booking on it when a token is sent.
 */
public final class BLClassRequest extends BLApiRequest {
    public BLScheduleItem scheduleItem;

    public BLClassRequest(Object unused, RequestListener listener) {
        super(unused, listener);
    }

    @Override
    public void parse(JSONObject response) throws JSONException {
        JSONObject data = response.optJSONObject("data");
        scheduleItem = data == null ? null : new BLScheduleItem(data);
    }
}
