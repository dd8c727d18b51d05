/*
 * Bridges two background loads to LinkedAccountsFragment. Kind 0 handles an ExternalUser load:
 * success is posted as CallbackTask code 5 and failure as ApiResultTask code 6, which onUiResult
 * turns into a cleared authToken and an error message. Other kinds handle a Module load with codes
 * 9 and 10.
 */
package app.accounts;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.albelix.module.Module;

import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;
import app.result.ApiResultTask;

import users.ExternalUser;

public final class AccountLoadCallbacks implements RequestListener, ApiResultTask.Step {
    public final LinkedAccountsFragment owner;
    public final int kind;
    public AccountLoadCallbacks(LinkedAccountsFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    
    // ----------------------------------------
    // RequestListener
    @Override
    public final void onSuccess(ApiRequest request, Object object) {
        if (this.kind == 0) {
            // Each cast happens before posting, so a result of the wrong type throws here on the
            // calling thread.
            ThreadUtils.runOnUiThread(new CallbackTask(5, this, (ExternalUser)object));
        } else {
            ThreadUtils.runOnUiThread(new CallbackTask(9, this, (Module)object));
        }
    }

    @Override
    public final void onError(ApiRequest request, ApiException error) {
        if (this.kind == 0) {
            ThreadUtils.runOnUiThread(new ApiResultTask(this, error, request, 6));
        } else {
            ThreadUtils.runOnUiThread(new CallbackTask(10, this, error));
        }
    }


    // ----------------------------------------
    // ApiResultTask.Step
    /** Kind 6: logging in to the provider failed. */
    @Override
    public void onUiResult(int kind, Object data, Object request) {
        owner.authToken = "";
        owner.showLoadError((ApiException) data);
    }
}
