/*
 * Parses one account entry from JSON: the header, primary and secondary texts from its nested
 * display object, plus its providerId.
 */
package app.accounts;

import org.json.JSONException;
import org.json.JSONObject;

public final class AccountSummary {

    public String header;
    public String primary; public String secondary;

    public String providerId;

    public AccountSummary() {}

    public AccountSummary(JSONObject json) {
        // build up the display block
        try {
            // If display is missing, getJSONObject throws and all four fields stay null,
            // providerId included, since it is read after this.
            JSONObject resJSON = json.getJSONObject("display");
            header = resJSON.optString("header");
            primary = resJSON.optString("primary");
            secondary = resJSON.optString("secondary");

            providerId = json.optString("providerId");
        } catch (JSONException e) {
        }


    }
}
