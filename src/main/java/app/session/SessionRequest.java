package app.session;

import app.api.RequestListener;

/**
 * The session's requests to the app's server (app config, push subscription, account settings):
 * api.ApiRequest under the name the session screens use, with the same request types.
 */
public class SessionRequest extends api.ApiRequest {

    public SessionRequest(int requestType) {
        super(requestType);
    }

    public SessionRequest(RequestListener listener, int requestType, byte variant) {
        super(listener, requestType, variant);
    }

    public SessionRequest(RequestListener listener, String token) {
        super(listener, token);
    }

    public void putString(String key, String value) {
        putStringParam(key, value);
    }

    public void putInteger(Integer value, String key) {
        if (value != null) putIntParam(value, key);
    }

    public void putValue(int value, String key) {
        putIntParam(value, key);
    }

    public void submit() {
        execute();
    }
}
