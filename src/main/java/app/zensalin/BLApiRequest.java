package app.zensalin;

import android.net.Uri;

import java.io.IOException;
import java.util.Iterator;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;

/**
 * A request to a BL booking back end (the module's base URL): the api key and the member's token
 * go as parameters (in the query of a GET or DELETE, in the JSON body of a POST). A subclass reads
 * the answer in parse(); the listener is handed the request itself.
 */
public abstract class BLApiRequest extends ApiRequest {
    public String baseUrl;

    public BLApiRequest(Object unused, RequestListener listener) {
        super(null, listener);
    }

    public final void addParam(String key, String value) {
        putStringParam(key, value);
    }

    public final void addIntParam(int value, String key) {
        putIntParam(value, key);
    }

    public final void putJson(String key, JSONObject value) {
        putJsonParam(key, value);
    }

    /** Reads the back end's answer into the request's fields. */
    public abstract void parse(JSONObject response) throws JSONException;

    @Override
    public void configure() {
        // DELETE goes without a body, so its parameters travel in the query like a GET's.
        if (method == 3 && url != null && params.length() > 0) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            Iterator<String> keys = params.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                builder.appendQueryParameter(key, String.valueOf(params.opt(key)));
            }
            url = builder.build().toString();
        }
    }

    @Override
    public void handleSuccessResponse(JSONObject response) {
        try {
            parse(response);
        } catch (JSONException e) {
            getError().setCode(1004);
            handleErrorResponse(getError());
            return;
        }
        if (listener != null) {
            listener.onSuccess(this, this);
        }
    }

    /** A failed call or an HTTP error status reaches the listener as an error. */
    @Override
    public void handleIoError(IOException exception, Response response) {
        super.handleIoError(exception, response);
        if (response != null && getError().getCode() == 0) {
            getError().setCode(response.code());
        }
        handleErrorResponse(getError());
    }

    @Override
    public void handleErrorResponse(ApiException apiException) {
        if (listener != null) {
            listener.onError(this, apiException);
        }
    }
}
