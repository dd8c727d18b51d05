/*
 * Handles the results of account and anonymous-user requests and of a local data migration during
 * splash startup. Each outcome first updates stored users, session state, analytics or preferences
 * where needed on the calling thread. It then posts a ViewUpdateTask, DeferredCallback or
 * SplashUserTask to the UI thread so the activity can continue. The mode set at construction picks
 * which request's handling runs.
 */
package app.splash;

import android.content.SharedPreferences;
import android.content.Context;

import com.albelix.appUser.repository.AppUserRepository;
import com.albelix.splash.SplashActivity;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.AppInstallationManager;
import com.albelix.utils.ResultListener;

import app.accounts.AccountSummary;
import app.accounts.UserAccountInfo;
import app.api.ApiException;
import app.auth2.ApiCallback;
import app.auth2.MfaApiRequest;
import app.auth2.MfaClient;
import app.dispatch.DeferredCallback;
import app.dispatch.TaskRunnable;
import app.dispatch.ViewUpdateTask;
import app.session.AppSession;

import mf.UserStore;

import users.ExternalUser;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public final class SplashMigrationListener implements ApiCallback,
        ResultListener {
    public final SplashActivity activity;
    /**
     * 0 and 2 have their own branches; any other value takes the anonymous-user branches.
     */
    public final int mode;

    public SplashMigrationListener(SplashActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onSuccess(MfaApiRequest request, Object data) {
        switch (mode) {
            case 0:
                {
                    ViewUpdateTask task = new ViewUpdateTask(this, 24);
                    activity.runOnUiThread(task);
                    return;
                }
            case 2:
                {
                    // Remove stored external users whose provider is no longer among the account's providers
                    UserAccountInfo accountInfo = (UserAccountInfo) data;
                    ArrayList<ExternalUser> allExternalUsers = UserStore.getAllExternalUsers();
                    int size = allExternalUsers.size();
                    int i = 0;
                    while (i < size) {
                        ExternalUser user = allExternalUsers.get(i);
                        i++;
                        boolean found = false;
                        // For example, accounts with providers A and B keep stored users A and B
                        // and remove user C. An empty accounts list removes every stored user,
                        // since found stays false.
                        if (accountInfo.accounts.size() > 0) {
                            ArrayList accounts = accountInfo.accounts;
                            int accountCount = accounts.size();
                            int j = 0;
                            while (j < accountCount) {
                                AccountSummary account = (AccountSummary) accounts.get(j);
                                j++;
                                // The scan does not stop at a match, but found only ever moves
                                // from false to true.
                                if (account.providerId.equals(user.getProviderId())) {
                                    found = true;
                                }
                            }
                        }
                        if (!found) {
                            UserStore.removeUserByProvider(user.getProviderId());
                        }
                    }
                    // The flag is written only after pruning ends and before the UI task is
                    // posted; apply updates memory at once and writes to disk in the background.
                    SharedPreferences.Editor editor = AppSession.getInstance().savePendingChanges();
                    editor.putBoolean("migrateLogoutIssue", true);
                    editor.apply();
                    ViewUpdateTask task = new ViewUpdateTask(this, 28);
                    activity.runOnUiThread(task);
                    return;
                }
            default:
                {
                    SplashActivity splashActivity = activity;
                    // The success event, with response params marked true, is recorded and flushed
                    // before SplashUserTask 0 is posted.
                    AnalyticsEventRecorder recorder = splashActivity.analyticsRecorder();
                    androidx.compose.runtime.AppHelpers.putEventType(AnalyticsEventType.CREATE_ANONYMOUS_USER_SUCCESS, recorder, "eventType",
                            "sourceId", null);
                    recorder.putResponseParams(request, true);
                    recorder.recordEvent();
                    recorder.flushEvents();
                    splashActivity.runOnUiThread(new SplashUserTask(this, 0));
                    return;
                }
        }
    }

    @Override
    public void onError(MfaApiRequest request, ApiException error) {
        switch (mode) {
            case 0:
                {
                    DeferredCallback task = new DeferredCallback(this, error, request, 9);
                    activity.runOnUiThread(task);
                    return;
                }
            case 2:
                {
                    DeferredCallback task = new DeferredCallback(this, error, request, 13);
                    activity.runOnUiThread(task);
                    return;
                }
            default:
                {
                    // Failure marks user creation as failed and clears the installation manager
                    // first. The failure event is then logged with the error and with response
                    // params marked false, and SplashUserTask 1 runs on the UI thread after that.
                    AppSession.setUserCreationFailed(true);
                    AppInstallationManager.clear();
                    SplashActivity splashActivity = activity;
                    AnalyticsEventRecorder recorder = splashActivity.analyticsRecorder();
                    androidx.compose.runtime.AppHelpers.putEventType(AnalyticsEventType.CREATE_ANONYMOUS_USER_FAILED, recorder, "eventType",
                            "sourceId", null);
                    recorder.putErrorParams(error);
                    recorder.putResponseParams(request, false);
                    recorder.recordEvent();
                    recorder.flushEvents();
                    splashActivity.runOnUiThread(new SplashUserTask(this, 1));
                    return;
                }
        }
    }

    @Override
    public void onResult(Boolean migrated, ApiException error) {
        // The session and the MFA client are reset whatever the outcome or error.
        AppSession.getInstance().activeSession = null;
        MfaClient.getInstance();
        MfaClient.reset();
        // Boolean.FALSE.equals treats null like true, so only an explicit false clears the app
        // user and deletes all stored app users.
        if (Boolean.FALSE.equals(migrated)) {
            AppSession.getInstance().appUser = null;
            try {
                // Blocks the calling thread for up to 10000 ms, that is 10 seconds; a timeout or
                // any other exception is swallowed, so startup carries on.
                AppUserRepository.getInstance().deleteAllAsync().get(10000L, TimeUnit.MILLISECONDS);
            } catch (Exception e) {}
        }
        SplashActivity splashActivity = activity;
        // all_migrated is set to true in every outcome, including an explicit false, before view
        // update 26 is posted.
        splashActivity.getSharedPreferences("realm_to_room_migration", Context.MODE_PRIVATE).edit().putBoolean("all_migrated", true).apply();
        splashActivity.runOnUiThread(new ViewUpdateTask(this, 26));
    }
}
