package registration;

import android.content.Context;

import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;
import app.session.AppSession;

/**
 * Listens to the push registration that the main screen sends while the
 * "userRegistrationUpdate" flag is set (kind 13): a successful registration clears the flag, a
 * failed one leaves it for the next resume.
 */
public final class RegistrationListener implements RequestListener {
    public final Context context;
    public final int kind;

    public RegistrationListener(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void onSuccess(ApiRequest apiRequest, Object object) {
        AppSession.getInstance().getPreferencesEditor().putBoolean("userRegistrationUpdate", false).apply();
    }

    @Override
    public void onError(ApiRequest apiRequest, ApiException apiException) {
    }
}
