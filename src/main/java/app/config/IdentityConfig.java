/*
 * Extracts the default identity provider's id from a configuration JSON object, and keeps null
 * when the defaultIdentityProvider object or its id is missing.
 */
package app.config;

import org.json.JSONException;
import org.json.JSONObject;

public class IdentityConfig {

    /*
        IdentityProviderId
     */
    public String providerId = null;

    /**
     * A null obj throws NullPointerException, which no catch here handles.
     */
    public IdentityConfig(JSONObject obj) {
        try{ obj.getString("id"); }catch(JSONException e){}
        try{ obj.getString("name"); }catch(JSONException e){}
        try {
            JSONObject oo = obj.getJSONObject("defaultIdentityProvider");
            if (oo != null) {
                try{ oo.getString("type"); }catch(JSONException e){}
                providerId = oo.getString("id");
            }
        }catch(JSONException e){}

    }

}
