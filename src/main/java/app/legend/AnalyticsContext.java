package app.legend;

import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;

import mf.UserStore;
import users.ExternalUser;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the Legend API requests. The logged-in Legend user of providerId is sent as a bearer
 * token, and the token's expiry is kept for the analytics events of the request. Parameters go in
 * the query for GET (method 0) and DELETE (3), and in the JSON body for POST (1) and PATCH (4).
 * A subclass parses the response in handleSuccessResponse and hands its result to the listener;
 * by default the listener gets the response JSON itself.
 */
public class AnalyticsContext extends ApiRequest {
    public String providerId;
    public Long tokenExpiry;
    public String authType;
    public long duration;
    public Object payload;
    public int httpMethod = -1;
    public int requestCode;
    public int requestId;
    public int requestType;
    /** The kind of log-in a log-in request makes (1: user name and password). */
    public int loginType;
    public int attempts;
    public String query;
    public Object body;
    public ArrayList parameters = new ArrayList<>();

    public AnalyticsContext(String url, RequestListener listener) {
        super(url, listener);
        this.prefix = "LEGEND";
    }

    public final ApiException getApiException() {
        return getError();
    }

    /**
     * Called before sending, so a subclass can add its fixed parameters.
     */
    public void addParams() {
    }

    public final void addParam(String key, String value) {
        putStringParam(key, value);
    }

    public final void putParam(String key, Object value) {
        putObjectParam(value, key);
    }

    public final void addParameter(Object value, String key) {
        putObjectParam(value, key);
    }

    public final void addIntParameter(int value, String key) {
        putIntParam(value, key);
    }

    public final void addStringParameter(String key, String value) {
        putStringParam(key, value);
    }

    public final void putString(String key, String value) {
        putStringParam(key, value);
    }

    public final void putInt(int value, String key) {
        putIntParam(value, key);
    }

    public final void putArray(String key, JSONArray value) {
        putArrayParam(key, value);
    }

    public final void send() {
        execute();
    }

    @Override
    public void configure() {
        if (httpMethod >= 0) {
            method = httpMethod;
        }
        addParams();
        // A JSON body given as a whole is sent as the params object.
        if (body instanceof JSONObject) {
            JSONObject json = (JSONObject) body;
            Iterator<String> keys = json.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                putObjectParam(json.opt(key), key);
            }
        }
        payload = params;
        if (query != null && url != null) {
            url = url + (url.contains("?") ? "&" : "?") + query;
        }
        if (providerId != null) {
            ExternalUser user = UserStore.getUserByProviderId(providerId);
            if (user != null && user.getToken() != null) {
                putHeader("Authorization", "Bearer " + user.getToken());
                authType = "Bearer";
                tokenExpiry = user.getTokenExpiry();
            }
        }
    }

    /**
     * A failed call or an HTTP error status reaches handleErrorResponse, as the GS and BL requests'
     * do; a refusal's title and message in the error body (a full session's, say) are its words.
     */
    @Override
    public void handleIoError(java.io.IOException exception, okhttp3.Response response) {
        super.handleIoError(exception, response);
        try {
            JSONObject body = new JSONObject(getError().getResponseBody());
            if (body.has("title")) {
                getError().setError(body.getString("title"));
                getError().setDescription(body.optString("message", null));
            }
        } catch (JSONException | NullPointerException ignored) {
        }
        handleErrorResponse(getError());
    }

    @Override
    public void handleErrorResponse(ApiException apiException) {
        if (listener != null) {
            listener.onError(this, apiException);
        }
    }

    /**
     * The base handling only records when the response came; subclasses call it first.
     */
    @Override
    public void handleSuccessResponse(JSONObject response) {
        responseTime = System.currentTimeMillis() - startTime;
        duration = responseTime;
        if (getClass() == AnalyticsContext.class && listener != null) {
            listener.onSuccess(this, response);
        }
    }

    /**
     * The "data" array of a Legend response, empty when missing.
     */
    public static JSONArray dataArray(JSONObject response) {
        JSONArray data = response == null ? null : response.optJSONArray("data");
        return data == null ? new JSONArray() : data;
    }

    /**
     * The "data" object of a Legend response, or the response itself when it has none.
     */
    public static JSONObject dataObject(JSONObject response) throws JSONException {
        if (response == null) {
            throw new JSONException("no response");
        }
        JSONObject data = response.optJSONObject("data");
        return data == null ? response : data;
    }
}
