package sync;

import app.api.ApiException;
import app.api.ApiRequest;
import app.api.RequestListener;
import app.zensalin.BLBaseActivity;
import mf.UserStore;
import users.ExternalUser;

/**
 * The answer to a BL screen's silent log-in again with the stored user name and password: the
 * stored user keeps its details and takes the new token, and the screen carries on; a failure
 * goes to the screen's log-in error.
 */
public final class UserSyncCallback implements RequestListener {
    public final int kind;
    public final BLBaseActivity activity;
    public final ExternalUser user;
    public final boolean silent;

    public UserSyncCallback(int kind, BLBaseActivity activity, ExternalUser user, boolean silent) {
        this.kind = kind;
        this.activity = activity;
        this.user = user;
        this.silent = silent;
    }

    @Override
    public void onSuccess(ApiRequest request, Object result) {
        ExternalUser fresh = (ExternalUser) result;
        if (user != null && fresh != null) {
            user.withToken(fresh.getToken());
            UserStore.save(user);
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.attemptCount = 0;
                activity.onAuthReady();
            }
        });
    }

    @Override
    public void onError(ApiRequest request, final ApiException error) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.onLoginError(error);
            }
        });
    }
}
