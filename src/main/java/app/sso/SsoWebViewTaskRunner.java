/*
 * Moves two families of callbacks onto the SSO web view's UI thread: outcomes of plain ApiRequests
 * and outcomes of MfaApiRequests. Each of the four methods wraps this runner and the outcome in a
 * task and posts it with runOnUiThread. Each method passes its task constructor a distinct
 * integer, so the task classes decide what finally runs.
 */
package app.sso;

import com.albelix.mfClass.MFAnimationHolder;
import com.albelix.myfitapplib.SSOActivityWebView;
import com.albelix.videoPlayer.UiDispatchTask;

import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;
import app.auth2.ApiCallback;
import app.auth2.MfaApiRequest;
import users.ExternalUser;

public final class SsoWebViewTaskRunner implements ApiCallback, RequestListener {

    public final SSOActivityWebView webView;

    public SsoWebViewTaskRunner(SSOActivityWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onSuccess(MfaApiRequest mfaApiRequest, Object obj) {
        // MFA success forwards the raw payload without a cast, whereas plain-request success casts
        // it to ExternalUser first.
        MFAnimationHolder task = new MFAnimationHolder(this, obj, mfaApiRequest, 27, false);
        this.webView.runOnUiThread(task);
    }

    @Override
    public final void onError(ApiRequest apiRequest, ApiException apiException) {
        UiDispatchTask task = new UiDispatchTask(17, this, apiException);
        this.webView.runOnUiThread(task);
    }

    @Override
    public final void onError(MfaApiRequest mfaApiRequest, ApiException apiException) {
        MFAnimationHolder task = new MFAnimationHolder(this, apiException, mfaApiRequest, 28, false);
        this.webView.runOnUiThread(task);
    }

    @Override
    public final void onSuccess(ApiRequest apiRequest, Object obj) {
        ExternalUser user = (ExternalUser) obj;
        UiDispatchTask task = new UiDispatchTask(16, this, user);
        this.webView.runOnUiThread(task);
    }

}
