/*
 * Routes account-delete setup, provider-token and sign-out results from background callbacks to
 * LinkedAccountsFragment. Kind 0 expects an AccountDeleteSetup and drops errors. Other kinds
 * expect a GSTokenRequest and post errors as code 7. A sign-out result is wrapped with this step
 * and code 8 for onUiResult.
 */
package app.accounts;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.albelix.utils.ResultListener;

import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;
import app.ralrilix.GSTokenRequest;
import app.result.ApiResultTask;

import app.config.AccountDeleteSetup;

public final class AccountCallbacksTwo implements RequestListener, ResultListener, ApiResultTask.Step {
    public final int kind;
    public final LinkedAccountsFragment owner;
    public AccountCallbacksTwo(LinkedAccountsFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    
    
    // ----------------------------------------
    // RequestListener
    @Override
    public void onSuccess(ApiRequest request, Object object) {
        if (this.kind == 0) {
            ThreadUtils.runOnUiThread(new CallbackTask(1, this, (AccountDeleteSetup)object));
        } else {
            ThreadUtils.runOnUiThread(new CallbackTask(6, this, (GSTokenRequest)object));
        }
    }

    @Override
    public void onError(ApiRequest request, ApiException error) {
        // Kind 0 ignores the error.
        if (kind != 0) {
            ThreadUtils.runOnUiThread(new CallbackTask(7, this, error));
        }
    }

    // ----------------------------------------
    // ResultListener
    @Override
    public void onResult(Boolean success, ApiException error) {
        // Unlike the other callbacks, this one posts through the owner's activity, so the fragment
        // must still be attached when the result arrives.
        this.owner.getActivity().runOnUiThread(new ApiResultTask(this, success, error, 8));
    }

    // ----------------------------------------
    // ApiResultTask.Step
    /**
     * Kind 8: the sign-out finished. The accounts load again once it went through; otherwise its
     * error shows.
     */
    @Override
    public void onUiResult(int kind, Object data, Object request) {
        // Clears the guard that AccountClickHandler set before signing out, so the logout button
        // works again whatever the outcome.
        owner.hasPendingLoad = false;
        owner.hideProgressWheel(true);
        if (Boolean.TRUE.equals(data)) {
            owner.loadData();
        } else if (request != null) {
            owner.showLoadError((ApiException) request);
        }
    }
}
