package app.elvezo;

import com.albelix.esWeb.ElveZoActivity;

import app.accounts.CallbackTask;
import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;

/**
 * Callback of the ES log-in screen's reset-password page request: the page opens on the UI thread
 * (CallbackTask kind 25); a failure only ends the progress.
 */
public final class LoginCallback implements RequestListener {
    public final ElveZoActivity activity;

    public LoginCallback(ElveZoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiRequest apiRequest, Object object) {
        activity.runOnUiThread(new CallbackTask(25, this, object));
    }

    @Override
    public void onError(ApiRequest apiRequest, ApiException apiException) {
        activity.runOnUiThread(() -> {
            activity.hideProgress();
            ElveZoActivity.ErrorDialogFragment.newInstance(apiException.getErrorTitle(), apiException.getDescription())
                    .show(activity.getFragmentManager(), "loginError");
        });
    }
}
