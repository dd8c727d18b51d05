package incentives;

import com.albelix.rewards.model.Outcome;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One way of earning points, as listed by the incentives screen: a name, description and image,
 * and the points outcome (credit or debit, amount, how often it is granted).
 */
public final class IncentiveItem {
    public String id;
    public String name;
    public String description;
    public String imageUrl;
    public Outcome incentive;

    /**
     * Each field is read on its own, so a missing key leaves only that field unset. A null json
     * throws NullPointerException (the incentives request skips such an entry).
     */
    public IncentiveItem(JSONObject json) {
        json.getClass();
        try {
            id = json.getString("id");
        } catch (JSONException ignored) {
        }
        try {
            name = json.getString("name");
        } catch (JSONException ignored) {
        }
        try {
            description = json.getString("description");
        } catch (JSONException ignored) {
        }
        try {
            imageUrl = json.getString("imageUrl");
        } catch (JSONException ignored) {
        }
        try {
            incentive = new Outcome(json.getJSONObject("outcome"));
        } catch (JSONException ignored) {
        }
    }
}
