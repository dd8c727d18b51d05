/*
 * Handles a failed SSO web-view login on the UI thread. It hides the loading indicator, logs out
 * and removes any stored user for the module's provider, and reloads the web view's start URL. It
 * then shows an error dialog with the exception's title and description, and records and flushes
 * an ES_VALIDATE_USER_ERROR analytics event.
 */
package app.sso;

import app.api.ApiException;
import app.api.ApiRequest;

import com.albelix.esWeb.ElveZoActivity;
import com.albelix.module.ESWebModule;
import com.albelix.myfitapplib.SSOActivityWebView;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AppUtils;

import app.elvezo.StoredLoginRequest;
import mf.UserStore;

public final class SsoLoginTask implements Runnable {
    public final SsoWebViewLoginCallback outer;
    public final ApiRequest callback;
    public final ApiException error;

    public SsoLoginTask(SsoWebViewLoginCallback outer, ApiRequest callback, ApiException error) {
        this.outer = outer;
        this.callback = callback;
        this.error = error;
    }

    @Override
    public final void run() {
        SSOActivityWebView fragment = outer.webView;
        fragment.hideLoading();
        ApiRequest request = callback;
        // The request has to be a StoredLoginRequest, because its userName is recorded below.
        StoredLoginRequest loginRequest = (StoredLoginRequest) request;

        // Logout and user removal are skipped when the module has no provider id.
        if (fragment.getModule().getProviderIdAsString() != null) {
            AppUtils.forceLogoutByProvider(fragment.getModule().getProviderIdAsString(), null);
            UserStore.removeUserByProvider(fragment.getModule().getProviderIdAsString());
        }

        fragment.openUrl(fragment.webViewUrl);
        ApiException apiError = error;
        ElveZoActivity.ErrorDialogFragment.newInstance(apiError.getErrorTitle(), apiError.getDescription()).show(fragment.getFragmentManager(), "loginError");

        AnalyticsEventRecorder recorder = fragment.getEventRecorder();
        AnalyticsEventType eventType = AnalyticsEventType.ES_VALIDATE_USER_ERROR;
        // putHeadParam and putRequestParam take the value first and the key second.
        recorder.putHeadParam(eventType.getValue(), "eventType");
        recorder.module = fragment.getModule();
        recorder.putHeadParam(fragment.getModule().getProviderIdAsString(), "externalIdentityProvider");
        recorder.putHeadParam(null, "sourceId");

        // The module has to be an ESWebModule for its auth URL to be recorded.
        String authUrl = ((ESWebModule) fragment.getModule()).getAuthUrl();
        recorder.putRequestParam(authUrl, "url");

        String userName = loginRequest.userName;
        recorder.putHeadParam(userName, "username");
        recorder.putRequestParam(request.responseTime, "duration");
        recorder.putErrorParams(apiError);

        recorder.putRequestParam(null, "body");
        recorder.putRequestParam(null, "params");
        recorder.recordEvent();
        recorder.flushEvents();
    }
}
