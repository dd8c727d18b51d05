package app.elvezo;

import com.albelix.esWeb.ElveZoActivity;

import app.accounts.CallbackTask;
import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;

/**
 * Callback of the ES log-in screen's register page request: the page opens on the UI thread
 * (CallbackTask kind 26); a failure only ends the progress.
 */
public final class ResponseCallback implements RequestListener {
    public final ElveZoActivity activity;

    public ResponseCallback(ElveZoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ApiRequest apiRequest, Object object) {
        activity.runOnUiThread(new CallbackTask(26, this, object));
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
