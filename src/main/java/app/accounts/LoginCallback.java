/*
 * Receives web-action, API and MFA callbacks for the accounts fragment and routes them back to the
 * UI. Request results are wrapped in UiDispatchTask or ApiResultTask objects and posted to the UI
 * thread through ThreadUtils. onUiResult is the ApiResultTask step: it clears the fragment's
 * provider token and shows the error. updateToken and openExternalUrl branch on mode, casting the
 * host activity to MainActivity for mode 0 and to BaseActivity otherwise.
 */
package app.accounts;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.albelix.home.MainActivity;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.DispatchRunnable;
import com.albelix.utils.PermissionResponse;
import com.albelix.utils.WebActionListener;
import com.albelix.videoPlayer.UiDispatchTask;

import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;
import app.auth2.ApiCallback;
import app.auth2.MfaApiRequest;
import app.result.ApiResultTask;

public final class LoginCallback implements WebActionListener, ApiCallback, RequestListener, ApiResultTask.Step {
    public final int mode;
    public final AccountsFragment fragment;

    public LoginCallback(AccountsFragment fragment, int i) {
        this.mode = i;
        this.fragment = fragment;
    }

    private void resetState() {
    }


    private void logEvent(String s) {
    }

    private void logDebug(String s) {
    }

    private void clearPending() {
    }



    @Override
    public void openWebUrl(String url) {
        switch (mode) {
        }
    }

    @Override
    public void handleAction(PermissionResponse response) {
        // Mode 0 starts external-provider login at once; every other mode posts a DispatchRunnable
        // with code 13 to the UI thread.
        switch (mode) {
            case 0:
                fragment.loginWithExternalProvider();
                break;
            default:
                ThreadUtils.runOnUiThread(new DispatchRunnable(this, 13));
        }
    }

    @Override
    public void onSuccess(MfaApiRequest mfaApiRequest, Object response) {
        // The cast is unchecked, so the response must be a UserAccountInfo or a ClassCastException
        // is thrown on the calling thread; the info then travels with code 23.
        UserAccountInfo info = (UserAccountInfo) response;
        UiDispatchTask dispatchTask = new UiDispatchTask(23, this, info);
        ThreadUtils.runOnUiThread(dispatchTask);
    }

    @Override
    public void updateToken(String deepLinkResponse) {
        switch (mode) {
            case 0: {
                // The deep link is marked as a licence check before the activity handles it; mode
                // 0 needs a MainActivity host, other modes only a BaseActivity, and a detached
                // fragment's null activity makes the call throw.
                DeepLinkInfo info = new DeepLinkInfo(deepLinkResponse);
                info.isLicenceCheck = true;

                ((MainActivity) fragment.getActivity()).handleDeepLink(info, null);
                break;
            }

            default: {
                DeepLinkInfo info = new DeepLinkInfo(deepLinkResponse);
                info.isLicenceCheck = true;

                ((BaseActivity) fragment.getActivity()).handleDeepLink(info, null);
                break;
            }
        }
    }

    @Override
    public void openExternalUrl(String url, String style) {
        switch (mode) {
            // As in updateToken, mode 0 casts the host to MainActivity and other modes to
            // BaseActivity, so a host of the wrong type throws ClassCastException.
            case 0:
                ((MainActivity) fragment.getActivity()).openLink(url, style, null);
                break;

            default:
                ((BaseActivity) fragment.getActivity()).openLink(url, style, null);
        }
    }

    @Override
    public void onError(ApiRequest originalRequest, ApiException error) {
        // The task carries this object as its step along with kind 3; onUiResult below treats
        // every kind the same, since it never reads kind.
        ThreadUtils.runOnUiThread(new ApiResultTask(this, error, originalRequest, 3));
    }

    @Override
    public void setLoading(boolean state) {
        // Both branches cast to MainActivity, so every mode needs a MainActivity host here, unlike
        // updateToken and openExternalUrl.
        switch (mode) {
            case 0:
            {
                if (state) {
                    ((MainActivity) fragment.getActivity()).showProgress();
                } else {
                    ((MainActivity) fragment.getActivity()).hideProgress();
                }
                break;
            }
            default: {
                if (state) {
                    ((MainActivity) this.fragment.getActivity()).showProgress();
                } else {
                    ((MainActivity) this.fragment.getActivity()).hideProgress();
                }
            }

        }

    }

    @Override
    public void onError(MfaApiRequest request, ApiException error) {
        // MFA errors take a different route from plain API errors: a UiDispatchTask with code 24
        // rather than an ApiResultTask.
        ThreadUtils.runOnUiThread(new UiDispatchTask(24, this, error));
    }

    @Override
    public void openPaywall() {
        switch (mode) {
        }
    }

    @Override
    public void onSuccess(ApiRequest request, Object response) {
        // The response is passed on as is, with code 28, without being cast here.
        ThreadUtils.runOnUiThread(new UiDispatchTask(28, this, response));
    }





    // ApiResultTask.Step
    /** Kind 3: logging in to the external provider failed; its token is dropped. */
    @Override
    public void onUiResult(int kind, Object data, Object request) {
        // The token is cleared before the error is shown; data must be an ApiException or the cast
        // below throws.
        fragment.providerToken = "";
        fragment.showLoadError((ApiException) data);
    }
}
