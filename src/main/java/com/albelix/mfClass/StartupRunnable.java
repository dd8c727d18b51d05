/*
 * Runs one of several small startup tasks, chosen by kind at construction. Kind 1 sends an
 * ApiRequest(4) when the consent dirty preference is true; kind 2 stamps App.startTime, clears the
 * userRegistrationUpdate flag and records a session update event; kind 5 loads EmojiCompat if it
 * is configured; kinds 0, 3, 4 and 6 do nothing; any other kind subscribes everything in
 * AppSyncSubscriptionManager.
 */
package com.albelix.mfClass;

import android.content.SharedPreferences;
import android.os.Trace;

import api.ApiRequest;
import app.session.AppSession;
import com.albelix.myfitapplib.App;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.utils.AppSyncSubscriptionManager;

public final class StartupRunnable implements Runnable {
    public final int kind;

    public StartupRunnable(int kind) {
        this.kind = kind;
    }

    private final void skipInitialTask() {
    }

    private final void skipPendingTask() {
    }

    private final void skipQueuedTask() {
    }

    private final void skipDeferredTask() {
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                return;
            case 1:
                // The preference defaults to false, so nothing is sent when it has never been
                // written.
                if (androidx.compose.runtime.AppHelpers.getBooleanPreference("SHARED_PREFERENCE_USER_CONSENT_DIRTY_KEY", false)) {
                    new ApiRequest(4).execute();
                }
                return;
            case 2:
                App app = App.instance;
                App.startTime = System.currentTimeMillis();
                SharedPreferences.Editor editor = AppSession.getInstance().getEditor();
                editor.putBoolean("userRegistrationUpdate", false);
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, so run does not wait for storage.
                editor.apply();
                AnalyticsEventRecorder recorder = new AnalyticsEventRecorder();
                recorder.putHeadParam(AnalyticsEventType.USER_SESSION_UPDATE_SUCCESS.getValue(), "eventType");
                recorder.recordEvent();
                return;
            case 3:
            case 4:
                return;
            case 5:
                try {
                    int level = android.os.Build.VERSION.SDK_INT;
                    Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");
                    if (androidx.emoji2.text.EmojiCompat.isConfigured()) {
                        androidx.emoji2.text.EmojiCompat.get().load();
                    }
                } finally {
                    // endSection sits in finally so the trace section opened above is closed even
                    // if get or load throws.
                    Trace.endSection();
                }
                return;
            case 6:
                break;
            default:
                try {
                    AppSyncSubscriptionManager.getInstance().subscribeAll();
                    break;
                } catch (Exception e) {
                    e.printStackTrace();
                    break;
                }
        }
    }

    // Runs the session-update task.
    public StartupRunnable(Object sessionUpdate) {
        // The argument is not read; every instance made here has kind 2.
        this.kind = 2;
    }
}
