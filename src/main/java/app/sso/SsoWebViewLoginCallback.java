/*
 * Receives login request outcomes, which may arrive off the main thread, and hands each one to the
 * SSO web view's UI thread as a small task that holds this callback and the result. On success the
 * payload is cast to ExternalUser before dispatch, so a payload of any other type fails with a
 * ClassCastException on the calling thread.
 */
package app.sso;

import com.albelix.mfClass.MFAnimationHolder;
import com.albelix.myfitapplib.SSOActivityWebView;
import com.albelix.utils.DispatchRunnable;
import com.albelix.utils.ResultListener;

import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;
import users.ExternalUser;

public final class SsoWebViewLoginCallback implements ResultListener, RequestListener {

    public final SSOActivityWebView webView;

    public SsoWebViewLoginCallback(SSOActivityWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onError(ApiRequest apiRequest, ApiException apiException) {
        SsoLoginTask task = new SsoLoginTask(this, apiRequest, apiException);
        this.webView.runOnUiThread(task);
    }

    @Override
    public final void onResult(Boolean bool, ApiException apiException) {
        // onResult ignores both of its arguments; only the callback itself reaches the dispatched
        // task.
        DispatchRunnable task = new DispatchRunnable(this, 11);
        this.webView.runOnUiThread(task);
    }

    @Override
    public final void onSuccess(ApiRequest apiRequest, Object obj) {
        ExternalUser user = (ExternalUser) obj;
        MFAnimationHolder task = new MFAnimationHolder(this, user, apiRequest, 29);
        this.webView.runOnUiThread(task);
    }

}
