/*
 * GET-style request that turns a response into an Info and passes it to the listener. A response
 * without a "data" object becomes error 1005 and goes through handleErrorResponse, so the listener
 * gets either onError or onSuccess, never both. The "config" values set the article's base and CSS
 * URLs only when that object is present.
 */
package com.albelix.info;

import com.albelix.lambethcouncil.R;
import com.albelix.myfitapplib.App;

import org.json.JSONObject;

import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;

/**
 * GET of one info article; the listener gets the parsed Info, carrying the list's base and CSS
 * URLs from "config".
 */
public final class InfoItemRequest extends ApiRequest {
    public Object payload;

    public InfoItemRequest(RequestListener listener) {
        super(null, listener);
    }

    @Override
    public void configure() {
        // The base class reads method when it builds the call; 0 is set here for every instance.
        method = 0;
    }

    @Override
    public void handleErrorResponse(ApiException apiException) {
        if (listener != null) {
            listener.onError(this, apiException);
        }
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        JSONObject data = response.optJSONObject("data");
        if (data == null) {
            // The shared error object is reused: its code and message are filled in before it is
            // passed on as if it were a server error.
            getError().setCode(1005);
            getError().setError(App.instance.getString(R.string.default_error_title_no_data));
            handleErrorResponse(getError());
            return;
        }
        Info info = new Info(data, false);
        JSONObject config = response.optJSONObject("config");
        // Without "config", the Info keeps whatever base and CSS URLs its own constructor set.
        if (config != null) {
            info.setInfoBaseUrl(config.optString("baseUrl", null));
            info.setDefaultCssUrl(config.optString("defaultCssUrl", null));
        }
        // A null listener drops the result silently, as on the error path.
        if (listener != null) {
            listener.onSuccess(this, info);
        }
    }
}
