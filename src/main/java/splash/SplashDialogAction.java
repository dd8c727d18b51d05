package splash;

import com.albelix.splash.SplashActivity;
import com.albelix.utils.ResultListener;

import app.api.ApiException;

/**
 * What the splash does once the user has acknowledged that the stored data could not be moved
 * to the new database (kind 1): the sign-out that ActivityUtils.runTask ran is finished, so the
 * start-up carries on from a clean state on the UI thread.
 */
public final class SplashDialogAction implements ResultListener {
    public final SplashActivity activity;
    public final int kind;

    public SplashDialogAction(SplashActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onResult(Boolean result, ApiException exception) {
        activity.runOnUiThread(activity::continueStartup);
    }
}
