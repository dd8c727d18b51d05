/*
 * Parses an identity from JSON into display texts, primary, secondary and initials, and an
 * optional image URL.
 */
package app.accounts;

import org.json.JSONException;
import org.json.JSONObject;

public final class DisplayIdentity {
    public DisplayIdentity() {}
    /** Display texts */
    public String primary; public String secondary; public String initials;
    /** An optional avatar */
    public String imageUrl;

    public DisplayIdentity(JSONObject json) {
        try {
            // A missing display object leaves the three texts null, but imageUrl is read outside
            // this try, so it is still set.
            JSONObject display = json.getJSONObject("display");
            primary = display.optString("primary");
            secondary  = display.optString("secondary");
            initials  = display.optString("initials");
        } catch (JSONException e) {
        }

        // optString gives an empty string rather than null when imageUrl is absent.
        imageUrl = json.optString("imageUrl");
    }
}
