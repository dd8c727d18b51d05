package loyalty;

import org.json.JSONObject;

/**
 * The member's balance in one loyalty programme: points and how the programme names them.
 */
public class AccountBalance {
    public final String programId;
    public final int points;
    public final String singularLabel;
    public final String pluralLabel;
    public final String imageUrl;

    public AccountBalance(JSONObject json) {
        programId = json.isNull("programId") ? null : json.optString("programId", null);
        points = json.optInt("points", 0);
        singularLabel = json.optString("singularLabel", "");
        pluralLabel = json.optString("pluralLabel", "");
        imageUrl = json.isNull("imageUrl") ? null : json.optString("imageUrl", null);
    }
}
