/*
 * Runs one of two splash jobs. Mode 0 sends each unsynced crash stored in CrashDatabase as an
 * APP_CRASH analytics event and marks it synced. Any other mode shows a non-cancelable alert
 * saying the realm to room migration failed. Apart from the first crash query, failures in crash
 * sync end quietly instead of reaching the caller.
 */
package app.splash;

import android.content.Context;

import com.albelix.views.AlertDialogBuilder;

import com.albelix.crashTracker.CrashDatabase;
import com.albelix.splash.SplashActivity;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.v2.memberShip.ui.DialogClickListener;

import app.crash.CrashReport;

import alerts.AlertDialogParams;

import java.util.List;

import net.zetetic.database.R;

public final class SplashTask implements Runnable {
    public final int mode;
    public final SplashActivity activity;

    public SplashTask(SplashActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                {
                    // This first query sits outside the try, so an exception here escapes run. It
                    // only decides whether to go on; unsynced crashes are queried separately.
                    List<CrashReport> getCrashes = CrashDatabase.getDatabase(activity.getApplicationContext()).crashDao().getAllCrashes();
                    Context context = activity.getApplicationContext();
                    // Sync goes on only if at least one crash is stored and the application
                    // context is present.
                    if (getCrashes != null && !getCrashes.isEmpty() && context != null) {
                        CrashDatabase database;
                        List<CrashReport> unsyncedCrashes;
                        try {
                            database = CrashDatabase.getDatabase(context);
                            // A null database, or any exception while reading unsynced crashes,
                            // ends the job with nothing reported.
                            if (database == null) {
                                return;
                            }

                            unsyncedCrashes = database.crashDao().getUnsyncedCrashes();
                        } catch (Exception e) {
                            return;
                        }

                        // Report every crash not yet synced and mark it as synced
                        if (unsyncedCrashes != null && !unsyncedCrashes.isEmpty()) {
                            for (CrashReport crash : unsyncedCrashes) {
                                try {
                                    // Each crash gets its own recorder and event. The head params
                                    // carry the event type and the app's package name, and the
                                    // detail params carry the stored crash fields.
                                    AnalyticsEventRecorder recorder = activity.analyticsRecorder();
                                    recorder.putHeadParam(AnalyticsEventType.APP_CRASH.getValue(), "eventType");
                                    recorder.putHeadParam(context.getPackageName(), "bundleName");
                                    recorder.putDetailParam("timeStamp", crash.getTimestamp());
                                    recorder.putDetailParam("stackTrace", crash.getStackTrace());
                                    recorder.putDetailParam("thread", crash.getThread());
                                    recorder.putDetailParam("reason", crash.getReason());
                                    recorder.putDetailParam("appVersion", crash.getAppVersion());
                                    recorder.putDetailParam("userId", crash.getUserId());
                                    recorder.putDetailParam("buildNumber", crash.getBuildNumber());
                                    recorder.putDetailParam("osVersion", crash.getOsVersion());
                                    recorder.putDetailParam("metaData", crash.getMetaData());
                                    recorder.isCrashEvent = Boolean.TRUE;
                                    recorder.recordEvent();
                                    recorder.flushEvents();
                                    // A crash is marked synced only after its event is recorded
                                    // and flushed, so a crash whose reporting throws stays
                                    // unsynced, and the catch moves on to the next one.
                                    crash.setSynced(true);
                                    database.crashDao().updateCrash(crash);

                                } catch (Exception e) {

                                }
                            }
                        }
                    }
                    return;
                }
            default:
                {
                    AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                    AlertDialogParams alertDialogParams = (AlertDialogParams) builder.params;
                    // The title comes from the database library's R class and the message from the
                    // app's own R class.
                    alertDialogParams.title = alertDialogParams.context.getText(R.string.app_name);
                    alertDialogParams.message = activity.getString(com.albelix.lambethcouncil.R.string.realm_to_room_migration_failed_message);
                    // Marked not cancelable; OK is handled by a DialogClickListener built with the
                    // activity and code 5.
                    alertDialogParams.cancelable = false;
                    builder.setPositiveButton(android.R.string.ok, new DialogClickListener(activity, 5));
                    builder.create().show();
                    return;
                }
        }
    }
}
