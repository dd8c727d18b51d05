package app.legend;

import app.api.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the logged-in Legend member's contact details, to check their login and fill their
 * profile; the listener gets the contact JSON.
 */
public class LegendAuthRequest extends AnalyticsContext {

    public LegendAuthRequest(String baseUrl, RequestListener listener) {
        super(baseUrl + "/contacts/current", listener);
        method = 0;
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        super.handleSuccessResponse(response);
        try {
            dataObject(response);
            if (listener != null) {
                // The callers take the answered request (ExternalLoginCallback casts it back).
                listener.onSuccess(this, this);
            }
        } catch (JSONException e) {
            getError().setCode(1004);
            handleErrorResponse(getError());
        }
    }
}
