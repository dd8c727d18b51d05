/*
 * Turns the answer's data array into LegendDebtItem objects gathered in debts, then hands this
 * request itself to the listener, so callers read the debts from the request, not from a separate
 * result.
 */
package app.legend;

import app.api.RequestListener;

import com.albelix.legend.modal.LegendDebtItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The member's unpaid debts (GET); the listener gets this request back with the debts.
 */
public class DebtsResponse extends AnalyticsContext {
    public final ArrayList<LegendDebtItem> debts = new ArrayList<>();

    public DebtsResponse(String url, RequestListener listener) {
        super(url, listener);
        method = 0;
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        JSONArray data = dataArray(response);
        for (int i = 0; i < data.length(); i++) {
            JSONObject debt = data.optJSONObject(i);
            // Entries that are not JSON objects are skipped rather than failing the whole list.
            if (debt != null) {
                debts.add(new LegendDebtItem(debt));
            }
        }
        if (listener != null) {
            listener.onSuccess(this, this);
        }
    }
}
