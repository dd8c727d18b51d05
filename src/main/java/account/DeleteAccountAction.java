package account;

import android.app.Activity;

import com.albelix.mfClass.MFAnimationHolder;
import com.albelix.module.Module;
import com.albelix.videoPlayer.UiDispatchTask;

import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;
import app.auth2.ApiCallback;
import app.auth2.MfaApiRequest;
import app.sso.ModuleLoginRunnable;

/**
 * Callback of a web screen's log-in through an identity provider; each outcome goes on to the UI
 * thread. Kind 6: ActivityWebView's web-login request (MFAnimationHolder kinds 25 and 26 load the
 * returned page or show the failure). Kind 7: SSOActivityWebView's provider settings request
 * (ModuleLoginRunnable opens the provider's log-in; UiDispatchTask kind 15 shows the failure).
 */
public final class DeleteAccountAction implements ApiCallback, RequestListener {
    public final int kind;
    /** The web screen, under the names its readers use. */
    public final Activity activity;
    public final Activity target;
    public final Activity webView;
    /** Kind 7: log in with the stored credentials; kind 6: the page logs in with the MF account. */
    public final boolean useStoredCredentials;
    public final boolean useMfAccount;
    public final Object providerId;

    public DeleteAccountAction(Activity activity, boolean flag, String providerId, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.target = activity;
        this.webView = activity;
        this.useStoredCredentials = flag;
        this.useMfAccount = flag;
        this.providerId = providerId;
    }

    @Override
    public void onSuccess(MfaApiRequest request, Object response) {
        activity.runOnUiThread(new MFAnimationHolder(this, request, response, 25));
    }

    @Override
    public void onError(MfaApiRequest request, ApiException ex) {
        activity.runOnUiThread(new MFAnimationHolder(this, request, ex, 26));
    }

    @Override
    public void onSuccess(ApiRequest apiRequest, Object object) {
        activity.runOnUiThread(new ModuleLoginRunnable(this, (Module) object));
    }

    @Override
    public void onError(ApiRequest apiRequest, ApiException apiException) {
        activity.runOnUiThread(new UiDispatchTask(15, this, apiException));
    }
}
