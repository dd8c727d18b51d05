package loyalty;

import com.albelix.rewards.model.Outcome;

import org.json.JSONObject;

/**
 * One entry of the member's points history: what happened, when, and the points it gave or took
 * ("outcome": action CREDIT or DEBIT and value).
 */
public class RewardHistoryItem {
    public final String title;
    public final String description;
    public final String date;
    public final String imageUrl;
    public final Outcome outcome;

    public RewardHistoryItem(JSONObject json) {
        title = json.optString("title", "");
        description = json.optString("description", "");
        date = json.optString("date", null);
        imageUrl = json.optString("imageUrl", "");
        outcome = new Outcome();
        JSONObject result = json.optJSONObject("outcome");
        if (result != null) {
            outcome.setAction(result.optString("action", "CREDIT"));
            outcome.setValue(result.optInt("value", 0));
        }
    }
}
