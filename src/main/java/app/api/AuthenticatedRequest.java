/*
 * Adds bearer-token handling and standard identity params to ApiRequest. execute uses the stored
 * access token only while it is more than sixty seconds from expiry; with no usable token it
 * retries through an anonymous auth request, or fails at once for push registration. An IO failure
 * that maps to an authentication error takes the same retry path. configure nests all body params
 * under data and adds club, locale, device, app and version fields.
 */
package app.api;

import android.content.SharedPreferences;

import app.session.AppSession;

import okhttp3.Response;

import com.albelix.lambethcouncil.R;
import com.albelix.myfitapplib.App;
import com.albelix.utils.ActivityUtils;
import com.albelix.utils.AnonymousAuthRequest;
import com.albelix.utils.PushRegistrationRequest;

import app.heartbeat.ReaderDelegate;

import app.device.DeviceIdentity;

import java.io.IOException;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public abstract class AuthenticatedRequest extends ApiRequest {
    /**
     * Defaults to true; when false no token check runs and no Authorization header is added.
     */
    public boolean authRequired;
    /**
     * Counts the anonymous auth attempts made by retryRequest.
     */
    public int retryCount;

    public AuthenticatedRequest(RequestListener listener) {
        super(null, listener);
        this.authRequired = true;
        this.retryCount = 0;
    }

    @Override 
    public void handleIoError(IOException exception, Response response) {
        super.handleIoError(exception, response);
        // A 401 or 403 reply leads to a token retry; any other failure is reported at once.
        if (getError().getCode() == ApiException.AUTHENTICATION_ERROR) {
            retryRequest();
        } else {
            handleErrorResponse(getError());
        }
    }

    @Override
    public final void execute() {
        boolean tokenRequired = true;
        boolean isAnonymous = this instanceof AnonymousAuthRequest;
        String token = null;
        // An anonymous-auth request, or one with authRequired off, skips the token lookup
        // entirely.
        if (isAnonymous || !this.authRequired) {
            tokenRequired = false;
        } else if (AppSession.getInstance().getAccessToken() != null) {
            try {
                // The decoded payload must hold a numeric exp in epoch seconds. With exp 1000 the
                // token is used at 939 s and refused at 940 s. A decode or parse failure leaves
                // token null, which leads to a retry.
                JSONObject payload = new JSONObject(ActivityUtils.decodeToken(AppSession.getInstance().getAccessToken()));
                // the stored token is used only while it is more than a minute away from expiry
                if (payload.getLong("exp") - 60 > new Date().getTime() / 1000) {
                    token = AppSession.getInstance().getAccessToken();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A push registration without a usable token fails at once instead of retrying.
        if (tokenRequired && token == null && (this instanceof PushRegistrationRequest)) {
            getError().setCode(ApiException.AUTHENTICATION_ERROR);
            handleErrorResponse(getError());
        } else if (tokenRequired && token == null) {
            retryRequest();
        } else {
            if (tokenRequired && token != null && this.authRequired) {
                putHeader("Authorization", "Bearer ".concat(token));
            } else if (!tokenRequired && this.authRequired) {
                getError().setCode(ApiException.AUTHENTICATION_ERROR);
                handleErrorResponse(getError());
                return;
            }
            super.execute();
        }
    }

    @Override
    public void configure() {
        // Every POST and PATCH body sent by a subclass is nested under data.
        this.wrapperKey = "data";

        putIntParam(AppSession.getInstance().getClubId(), "c");
        putStringParam("locale", Locale.getDefault().toString());

        String language = AppSession.getInstance().getLanguage();
        if (language != null) {
            putHeader("language", language);
        }

        // The instance is built before the static lastUserId is read and is not kept.
        new DeviceIdentity(App.instance);
        putStringParam("uid", DeviceIdentity.lastUserId.toString());
        putStringParam("app", AppSession.getAppId());
        putStringParam("appId", AppSession.getAppId());
        putStringParam("appid", AppSession.getAppId());

        SharedPreferences prefsA = AppSession.getInstance().getPreferences();
        // Falls back to temp when no installation id is stored.
        String installationId = prefsA.getString("SHARED_PREFERENCE_APP_INSTALLATION_ID", "temp");

        putStringParam("appInstallationId", installationId);

        putStringParam("appver", App.instance.getVersionCode());
    }

    public final void retryRequest() {
        int i = this.retryCount;
        // Allows two anonymous auth attempts: counts 0 and 1 retry and become 1 and 2; at 2 the
        // request fails with TOKEN_RETRY_COUNT_EXCEEDED.
        if (i > 1) {
            getError().setCode(ApiException.TOKEN_RETRY_COUNT_EXCEEDED);
            getError().setError(App.instance.getResources().getString(R.string.default_error_title_unknown));
            getError().setDescription(App.instance.getResources().getString(R.string.default_error_description_unknown));
            getError().setTokenRetryExceeded();
            handleErrorResponse(getError());
            return;
        }
        this.retryCount = i + 1;
        // The new auth request reports to a ReaderDelegate that holds this request.
        new AnonymousAuthRequest(new ReaderDelegate(this, 20)).execute();
    }
}
