/*
 * Acts as the listener for resolveLogin's account lookup and as the retry-button listener of the
 * login flash message. Request results are posted to the UI thread as CallbackTask kinds 11
 * (success, with the IdentityConfig response) and 12 (error); the button hides the message and
 * runs resolveLogin again.
 */
package app.login;

import com.albelix.utils.FlashMessage;
import com.albelix.utils.FlashMessageListener;

import app.accounts.CallbackTask;
import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;

import app.config.IdentityConfig;

public final class ActivityLoginCallback implements RequestListener, FlashMessageListener {
    public final ExternalLoginActivity activity;

    public ActivityLoginCallback(ExternalLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void show(FlashMessage view) {
        ExternalLoginActivity loginActivity = activity;
        loginActivity.flashMessage.hide(true);
        loginActivity.resolveLogin();
    }

    @Override
    public void onError(ApiRequest request, ApiException e) {
        activity.runOnUiThread(new CallbackTask(12, this, e));
    }

    @Override
    public void onSuccess(ApiRequest request, Object response) {
        IdentityConfig accountResponse = (IdentityConfig) response;
        activity.runOnUiThread(new CallbackTask(11, this, accountResponse));
    }
}
