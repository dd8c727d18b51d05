/*
 * Sends authenticated calls to one booking API and turns the server's error documents into an
 * ApiException. execute() checks for a stored user under providerId. If JWT use is on and that
 * user has no token with more than a minute left, it starts a GSTokenRequest and returns without
 * sending. Otherwise it adds user and password headers or a bearer header and hands over to
 * ApiRequest.execute. Subclasses call handleSuccessResponse through super first, then read
 * getError().getCode(), and supply their own handleErrorResponse for every failure path.
 */
package app.ralrilix;

import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;
import mf.UserStore;
import app.animation.AwsCredentialsProvider;
import okhttp3.Response;
import app.session.AppSession;
import users.ExternalUser;

import com.albelix.welveTra.modal.AppCapabilities;
import com.albelix.lambethcouncil.R;
import com.albelix.myfitapplib.App;
import com.albelix.utils.ActivityUtils;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.DateHelper;
import com.albelix.utils.EventSourceType;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class GSBaseRequest extends ApiRequest {

    /**
     * execute() copies one of these two labels into authType, and createRequestLogParams logs it.
     */
    public final String privateTokenType = "GSPrivateToken";
    public final String passwordType = "GSUserPassword";
    /**
     * Seconds since the epoch, not milliseconds: createRequestLogParams multiplies it by 1000.
     * Only GSTokenRequest sets it, from "timeValidUntil".
     */
    public Long tokenExpiry;
    public String apiVersion;

    /**
     * Key for the UserStore lookups. When it is null, execute skips the token check entirely.
     */
    public String providerId = null;

    public String authType = null;
    /**
     * 0 sends no user credentials. Any non-zero value adds user and password headers in password
     * mode. Only 1 also refuses to send, with code 1007, when no stored user exists and
     * anonymousAllowed is false.
     */
    public int authMode = 0;
    public boolean anonymousAllowed = false;
    /**
     * Counts token refreshes started by execute on this object. Nothing in this file resets it.
     * The first two calls that need a token raise it to 1 and then 2; the third sees 2 > 1 and
     * fails with 1012.
     */
    public int retryCount = 0;


    public GSBaseRequest(RequestListener listener) {
        super(null, listener);
        // Kept as the logged auth type when authMode is 0 and no JWT header is added.
        authType = "GSAnonymous";
    }

    @Override
    public void handleSuccessResponse(JSONObject json) {
        try {
            // A missing "apiVer" or "responseDocType" throws here and is swallowed. The error code
            // then stays unchanged, and the subclass decides from its own document check.
            this.apiVersion = json.getString("apiVer");

            String responseDocType = json.getString("responseDocType");

            if (responseDocType.equals("ERROR_RESPONSE")) {

                String serverSideErrorCode = json.getString("errorCode");
                this.getError().setServerSideErrorCode(serverSideErrorCode);

                // A rejected login clears the stored provider data and the user. Later executes
                // with authMode 1 then fail with 1007 before any network call.
                if (serverSideErrorCode.equals("INVALID_LOGIN")) {
                    AnalyticsEventRecorder params = createEventParams();
                    params.putHeadParam(AnalyticsEventType.FORCED_LOGOUT_INITIATED.getValue(), "eventType");
                    params.putHeadParam(this.getClass().getSimpleName(), "sourceId");
                    params.recordEvent();
                    params.flushEvents();
                    this.getError().setCode(1007);
                    ActivityUtils.saveProviderData(providerId, null);
                    UserStore.removeUserByProvider(providerId);
                } else {
                    this.getError().setCode(1004);
                }
                // The error arrived inside a normal response body, so the recorded HTTP status is
                // 200 rather than an error status.
                this.getError().setHttpStatusCode(HttpURLConnection.HTTP_OK);
                this.getError().setResponseBody(json.toString());
                this.getError().setError(json.optString("errorTitle"));
                this.getError().setDescription(json.optString("errorDescription"));
            }
        } catch (JSONException | NullPointerException ignored) {
        }
    }

    @Override
    public final void handleIoError(IOException ex, Response response) {
        super.handleIoError(ex, response);
        // Lets the base fill the error from the IO failure, then routes it through the subclass
        // handler. The method is final, so every request reports IO errors the same way.
        handleErrorResponse(getError());
    }

    @Override
    public final void execute()
    {
        String accessToken = null;

        // The token request itself is excluded, so fetching a token can never start another token
        // fetch.
        if (!(this instanceof GSTokenRequest) && this.providerId != null) {

            ExternalUser user = UserStore.getUserByProviderId(this.providerId);

            if (user != null) {

                if (user.getAccessToken() != null) {
                    try {
                        // Reuse the stored token only while it is valid for more than another minute
                        JSONObject token = new JSONObject(ActivityUtils.decodeJwtPayload(user.getAccessToken()));
                        // Example: with exp 1000 and now 950 seconds, 940 > 950 is false, so the
                        // token is not reused and a refresh follows.
                        if (token.getLong("exp") - 60 > (new Date().getTime() / 1000)) {
                            accessToken = user.getAccessToken();
                        }

                    } catch (Exception e) {
                        // Any decode or parse failure leaves accessToken null, which is handled
                        // exactly like a missing token.
                        e.printStackTrace();
                    }
                }

                // If we don't require the JWT token we don't make the details mid-flight

                if (!AppCapabilities.getInstance().getPreferences().getBoolean("ACCEPT_JWT_TOKEN", false) || accessToken != null) {
                    // Handled by the Header anyway!
                } else {

                    // Token doesn't exist or it is too close to expiry so we should trigger refresh
                    if (retryCount > 1) {
                        ApiException error = getError();
                        error.setCode(1012);
                        error.setError(App.instance.getResources().getString(R.string.default_error_title_unknown));
                        error.setDescription(App.instance.getResources().getString(R.string.default_error_description_unknown));
                        error.setTokenRetryExceeded();
                        handleErrorResponse(error);
                        return;

                    } else {
                        retryCount++;
                        // Returns without sending. This request goes out later only if something
                        // calls execute or markComplete on it again.
                        GSTokenRequest request = new GSTokenRequest(new AwsCredentialsProvider(this ,  25));
                        request.providerId = providerId;
                        request.execute();
                        return;
                    }
                }
            }
        }

        // This also applies to GSTokenRequest, whose authMode is 1, so a token fetch needs a
        // stored user unless anonymousAllowed is set.
        if (authMode == 1 && UserStore.getUserByProviderId(providerId) == null && !anonymousAllowed) {
            getError().setCode(1007);
            handleErrorResponse(getError());
            return;
        }


        // With JWT on, a null token reaches this point only for a GSTokenRequest, a null
        // providerId, or a provider with no stored user.
        if (!AppCapabilities.getInstance().getPreferences().getBoolean("ACCEPT_JWT_TOKEN", false) || accessToken == null) {

            // USER?PASSWORD MODE
            if (authMode != 0) {
                ExternalUser fUser = UserStore.getUserByProviderId(providerId);
                if (fUser != null) {
                    putHeader("user", fUser.getUserName());
                    putHeader("pw", fUser.getPassword());
                }
                // The type is set to password even when no stored user was found and no headers
                // were added.
                authType = passwordType;
            }
        } else {

            // JWT Mode
            putHeader("Authorisation", "Bearer " + accessToken);
            authType = privateTokenType;
        }

        super.execute();
    }

    /**
     * The token request this request waited for is done: the request goes out again, now with the
     * member's new token.
     */
    public final void markComplete() {
        execute();
    }

    @Override
    public void configure() {
        // Read from preferences on every configure. When the key is absent, the header value is
        // null.
        this.putHeader("AuthenticationKey", AppSession.getInstance().getPreferences().getString("SHARED_PREFERENCE_GS_API_KEY", null));
        this.putStringParam("locale", Locale.getDefault().toString());
    }


    public final AnalyticsEventRecorder createEventParams() {

        AnalyticsEventRecorder params = new AnalyticsEventRecorder();
        params.putHeadParam(new Integer(EventSourceType.NATURAL.getValue()), "sourceTypeId");


        // The same member id is sent under two keys when a user is stored. Otherwise only the
        // source type is set.
        ExternalUser fUser = UserStore.getUserByProviderId(providerId);
        if (fUser != null) {
            params.putHeadParam(fUser.getMemberId(), "externalIdentityId");
            params.putHeadParam(fUser.getMemberId(), "memberId");
        }
        return params;
    }

    /**
     * Accepts any GSBaseRequest. A null request yields only the event parameters.
     */
    public final AnalyticsEventRecorder createRequestLogParams(GSBaseRequest request) {

        AnalyticsEventRecorder params = createEventParams();

        if (request != null) {
            params.putRequestParam(request.url, "url");
            params.putRequestParam(request.responseTime, "duration");
            params.putHeadParam(request.authType, "authType");
            if (request.tokenExpiry != null) {
                // Converts seconds to milliseconds, e.g. 1000 becomes 1,000,000, before formatting
                // as UTC without milliseconds.
                Date tokenExpiry = new Date(request.tokenExpiry * 1000);
                params.putHeadParam(DateHelper.formatUtcNoMillis(tokenExpiry), "tokenExpiry");
            }
            // Method 1 is logged as carrying its params in the body. Either way, the unused key is
            // written explicitly as null.
            if (request.method == 1) {
                params.putRequestParam(request.params, "body");
                params.putRequestParam(null, "params");
            } else {
                params.putRequestParam(null, "body");
                params.putRequestParam(request.params, "params");
            }
            params.putRequestParam(request.apiVersion, "apiVer");
        }

        return params;
    }
}
