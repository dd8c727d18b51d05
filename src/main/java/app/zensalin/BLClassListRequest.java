package app.zensalin;

import com.albelix.blClass.model.BLScheduleItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.RequestListener;

/**
 * The classes of a BL back end: POST {base}/classes with the module's filters answers
 * {"data": [class, ...]}.
 */
public final class BLClassListRequest extends BLApiRequest {
    public ArrayList<BLScheduleItem> items = new ArrayList<>();

    public BLClassListRequest(Object unused, RequestListener listener) {
        super(unused, listener);
    }

    @Override
    public void parse(JSONObject response) throws JSONException {
        JSONArray data = response.getJSONArray("data");
        for (int i = 0; i < data.length(); i++) {
            items.add(new BLScheduleItem(data.getJSONObject(i)));
        }
    }
}
