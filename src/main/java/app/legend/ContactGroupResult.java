package app.legend;

import app.api.RequestListener;

import com.albelix.legend.modal.LegendAttendee;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the members of the logged-in member's contact group (family), whom they may book for;
 * the listener gets this request back with them in members.
 */
public class ContactGroupResult extends AnalyticsContext {
    public final ArrayList<LegendAttendee> members = new ArrayList<>();

    public ContactGroupResult(String baseUrl, RequestListener listener) {
        super(baseUrl + "/contacts/current/contactgroup/members", listener);
        method = 0;
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        JSONArray data = dataArray(response);
        for (int i = 0; i < data.length(); i++) {
            JSONObject member = data.optJSONObject(i);
            if (member != null) {
                members.add(new LegendAttendee(member));
            }
        }
        if (listener != null) {
            listener.onSuccess(this, this);
        }
    }
}
