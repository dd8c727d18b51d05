package app.auth2;

import com.albelix.myfitapplib.App;

/**
 * The client that MFA requests go through: App's API HTTP client, built with the credentials of
 * the session it was made in. Resetting drops it, so the next request builds it for the current
 * session.
 */
public final class MfaClient {
    private static MfaClient instance;

    public static MfaClient getInstance() {
        if (instance == null) {
            instance = new MfaClient();
        }
        return instance;
    }

    public static void reset() {
        instance = null;
        if (App.instance != null) {
            App.instance.apiClient = null;
        }
    }
}
