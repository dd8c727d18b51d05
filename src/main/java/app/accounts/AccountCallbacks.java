/*
 * Lets LinkedAccountsFragment receive web actions, MFA API results and plain API results through
 * one object, with `kind` choosing between two behaviours. Network outcomes are not applied
 * directly. Each is wrapped in a CallbackTask or an ApiResultTask with a numeric code and handed
 * to ThreadUtils.runOnUiThread. The RequestListener error is wrapped with this object as the step
 * and code 7. onUiResult handles that code by clearing the owner's authToken and showing the
 * error.
 */
package app.accounts;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.albelix.accounts.AccountsActivity;
import com.albelix.splash.DeepLinkInfo;
import com.albelix.utils.BaseActivity;
import com.albelix.utils.DispatchRunnable;
import com.albelix.utils.PermissionResponse;
import com.albelix.utils.WebActionListener;

import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;
import app.auth2.ApiCallback;
import app.auth2.MfaApiRequest;
import app.result.ApiResultTask;

public final class AccountCallbacks implements WebActionListener, ApiCallback, RequestListener, ApiResultTask.Step {
    public final LinkedAccountsFragment owner;
    /**
     * Kind 0 treats the owner's activity as an AccountsActivity and logs in directly on a
     * permission response. Any other kind (AccountClickHandler passes 3) casts to BaseActivity and
     * posts a DispatchRunnable with code 14 instead.
     */
    public final int kind;
    public AccountCallbacks(LinkedAccountsFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }


    // ----------------------------------------
    // ApiCallback
    @Override
    public void onError(MfaApiRequest request, ApiException error) {
        // MFA failures are posted as CallbackTask code 4, carrying this object and the error,
        // through ThreadUtils.runOnUiThread rather than being handled on the calling thread.
        ThreadUtils.runOnUiThread(new CallbackTask(4, this, error));
    }




    // ----------------------------------------
    // WebActionListener
    @Override
    public void openPaywall() {

    }

    @Override
    public void openWebUrl(String destinationURL) {

    }

    @Override
    public void openExternalUrl(String url, String type) {
        if (kind == 0) {
            ((AccountsActivity) owner.getActivity()).openUrl(url, type, null);
        } else {
            ((BaseActivity) owner.getActivity()).openUrl(url, type, null);
        }
    }

    @Override
    public void updateToken(String link) {
        // Every token-update link opens as a deep link flagged isLicenceCheck.
        DeepLinkInfo url = new DeepLinkInfo(link);
        url.isLicenceCheck = true;
        if (kind == 0) {
            ((AccountsActivity) owner.getActivity()).openDeepLink(url, null);
        } else {
            ((BaseActivity) owner.getActivity()).openDeepLink(url, null);
        }
    }

    @Override
    public void handleAction(final PermissionResponse response) {
        if (kind == 0) {
            owner.loginToExternalProvider();
        } else {
            ThreadUtils.runOnUiThread(new DispatchRunnable(this,14));
        }
    }

    @Override
    public void setLoading(boolean loading) {
        if (kind == 0) {
            if (loading) {
                ((AccountsActivity) owner.getActivity()).showProgress();
            } else {
                ((AccountsActivity) owner.getActivity()).hideProgress();
            }
        } else {
            if (loading) {
                ((AccountsActivity) owner.getActivity()).showProgress();
            } else {
                ((AccountsActivity) owner.getActivity()).hideProgress();
            }
        }
    }



    // ----------------------------------------
    // RequestListener
    @Override
    public void onSuccess(ApiRequest request, Object object) {
        ThreadUtils.runOnUiThread(new CallbackTask(8, this, object));
    }

    @Override
    public void onError(ApiRequest request, ApiException error) {
        ThreadUtils.runOnUiThread(new ApiResultTask(this, error, request, 7));
    }

    // ----------------------------------------
    // ApiCallback
    @Override
    public void onSuccess(MfaApiRequest request, Object result) {
        // The cast runs before posting, so a result that is not a UserAccountInfo throws
        // ClassCastException here rather than in the UI task.
        UserAccountInfo res = (UserAccountInfo) result;
        ThreadUtils.runOnUiThread(new CallbackTask(3, this, res));
    }


    // ----------------------------------------
    // ApiResultTask.Step
    /** Kind 7: logging in to the external provider failed; its token is dropped. */
    @Override
    public void onUiResult(int kind, Object data, Object request) {
        owner.authToken = "";
        owner.showLoadError((ApiException) data);
    }
}
