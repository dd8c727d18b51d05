/*
 * Relays an API result for the accounts fragment to the UI thread; mode 0 expects an ExternalUser
 * and any other mode a Module. Successes go out as UiDispatchTask objects with codes 25 and 29.
 * Errors in mode 0 go through an ApiResultTask whose step is this object, and its onUiResult
 * clears the fragment's provider token and shows the error. Errors in other modes are posted as a
 * CallbackTask instead.
 */
package app.accounts;

import com.amazonaws.mobile.auth.core.internal.util.ThreadUtils;
import com.albelix.module.Module;
import com.albelix.videoPlayer.UiDispatchTask;

import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;
import app.result.ApiResultTask;
import users.ExternalUser;

public final class ModuleSelectionCallback implements RequestListener, ApiResultTask.Step {
    public final int mode;
    public final AccountsFragment fragment;

    public ModuleSelectionCallback(AccountsFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(ApiRequest originalRequest, Object responseData) {
        switch (mode) {
            case 0: {
                // The cast is unchecked: in mode 0 the response must be an ExternalUser or a
                // ClassCastException is thrown on the calling thread.
                ExternalUser response = (ExternalUser) responseData;
                UiDispatchTask contextTask = new UiDispatchTask(25, this, response);
                ThreadUtils.runOnUiThread(contextTask);
                break;
            }
            default: {
                // In other modes the response must be a Module, under the same unchecked cast.
                Module result = (Module) responseData;
                UiDispatchTask task = new UiDispatchTask(29, this, result);
                ThreadUtils.runOnUiThread(task);
                break;
            }

        }
    }

    @Override
    public final void onError(ApiRequest originalRequest, ApiException error) {
        switch (mode) {
            case 0:
                // Kind 2 is passed along, but onUiResult below never reads kind.
                ThreadUtils.runOnUiThread(new ApiResultTask(this, error, originalRequest, 2));
                break;
            default:
                // Errors in other modes bypass onUiResult, so the provider token is left as it is.
                ThreadUtils.runOnUiThread(new CallbackTask(0, this, error));
                break;
        }
    }


    /** Kind 2: the provider token could not be had. */
    @Override
    public final void onUiResult(int kind, Object data, Object request) {
        fragment.providerToken = "";
        // data must be an ApiException or the cast throws.
        fragment.showLoadError((ApiException) data);
    }
}
