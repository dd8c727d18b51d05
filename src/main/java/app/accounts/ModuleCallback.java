/*
 * Relays the result of an API request for the accounts fragment to the UI thread, with mode
 * choosing how the response is read. Mode 0 expects an AccountDeleteSetup and drops errors. Any
 * other mode expects a GSTokenRequest and also forwards errors. Each forwarded value travels in a
 * UiDispatchTask with its own code.
 */
package app.accounts;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.albelix.videoPlayer.UiDispatchTask;

import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;
import app.config.AccountDeleteSetup;
import app.ralrilix.GSTokenRequest;

public final class ModuleCallback implements RequestListener {
    public final int mode;
    public final AccountsFragment fragment;

    public ModuleCallback(AccountsFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(ApiRequest originalRequest, Object responseData) {
        switch (mode) {
            case 0:
                // The cast is unchecked: in mode 0 the response must be an AccountDeleteSetup,
                // which is posted with code 21.
                AccountDeleteSetup setup = (AccountDeleteSetup) responseData;
                UiDispatchTask task = new UiDispatchTask(21, this, setup);
                ThreadUtils.runOnUiThread(task);
                break;
            default:
                // In other modes the response must be a GSTokenRequest, and it is posted with code
                // 26.
                GSTokenRequest tokenRequest = (GSTokenRequest) responseData;
                UiDispatchTask dispatchTask = new UiDispatchTask(26, this, tokenRequest);
                ThreadUtils.runOnUiThread(dispatchTask);
                break;
        }
    }

    @Override
    public final void onError(ApiRequest originalRequest, ApiException error) {
        switch (mode) {
            case 0:
                // Mode 0 ignores the error.
                break;
            default:
                // Errors in other modes are posted with code 27, so only the token request's
                // failures reach the UI side.
                UiDispatchTask dispatchTask = new UiDispatchTask(27, this, error);
                ThreadUtils.runOnUiThread(dispatchTask);
                break;
        }
    }
}
