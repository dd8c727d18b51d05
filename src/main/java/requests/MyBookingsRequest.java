package requests;

import com.albelix.blClass.model.BLScheduleItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.api.RequestListener;
import app.zensalin.BLApiRequest;

/**
 * The member's bookings on a BL back end: GET {base}/mybookings (showHistory 1 for past ones)
 * answers {"data": [class, ...]}, each class with its booking.
 */
public final class MyBookingsRequest extends BLApiRequest {
    public ArrayList items = new ArrayList();

    public MyBookingsRequest(Object unused, RequestListener listener) {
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
