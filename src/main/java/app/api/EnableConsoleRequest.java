/*
 * Asks the server to enable a console for a public code and succeeds only when the reply's
 * data.status is true.
 */
package app.api;

import com.albelix.lambethcouncil.R;
import com.albelix.myfitapplib.App;
import com.albelix.myfitapplib.Preferences;

import org.json.JSONObject;

public final class EnableConsoleRequest extends AuthenticatedRequest {

    public boolean consoleEnabled = false;

    public EnableConsoleRequest(RequestListener listener, String publicCode) {
        super(listener);
        // The public code is appended to the path as given.
        url = androidx.compose.runtime.AppHelpers.concat(Preferences.getBaseUrl(App.instance), "/proxy/Console/enableConsole/", publicCode);
    }

    @Override
    public final void handleErrorResponse(ApiException exception) {
        // With no listener nothing is reported.
        if (listener != null) {
            listener.onError(this, getError());
        }
    }

    @Override
    public final void handleSuccessResponse(JSONObject response) {

        try {
            // A missing data object or status sets the no-data code and 404 texts. A false status
            // leaves the error untouched, code 0 unless set elsewhere.
            consoleEnabled = response.getJSONObject("data").getBoolean("status");
        } catch (Exception ex) {
            getError().setCode(ApiException.MF_RESPONSE_NO_DATA_FOUND);
            getError().setError(App.instance.getResources().getString(R.string.INFO_DETAIL_404_ERROR_TITLE));
            getError().setDescription(App.instance.getResources().getString(R.string.INFO_DETAIL_404_ERROR_DESCRIPTION));
        }

        if (listener != null && consoleEnabled) {
            listener.onSuccess(this, this);
        } else {
            handleErrorResponse(getError());
        }

    }
}
