package app.booking.callbacks;

import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;

import com.albelix.gsActivity.GSLoginActivity;
import com.albelix.gsActivity.LoginFailureTask;

/**
 * Listener of the GS token request made while logging in; the result is handled on the login
 * screen's UI thread, a success by ResponseTask of the given kind.
 */
public final class NavigateCheckoutAction implements RequestListener {
    public final int kind;
    public final GSLoginActivity activity;

    public NavigateCheckoutAction(GSLoginActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiRequest request, Object response) {
        activity.runOnUiThread(new ResponseTask(this, response, request, kind));
    }

    @Override
    public void onError(ApiRequest request, ApiException exception) {
        activity.runOnUiThread(new LoginFailureTask(this, exception, request));
    }
}
