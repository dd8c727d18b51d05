/*
 * Runs on the UI thread after the notification-status mutation fails, reporting the failure and
 * telling the user. Each run builds an ApiException with a title and a description, records it as
 * a notification status change failure event, and flushes the recorder. It then hides the progress
 * indicator and shows a centred long toast. The kind chosen by NotificationStatusCallback picks
 * which pair of strings goes into the recorded error, while the toast text is the same for both
 * kinds.
 */
package com.albelix.personalComm;

import android.view.Gravity;
import android.widget.Toast;

import com.albelix.lambethcouncil.R;
import com.albelix.myfitapplib.App;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.EventType;
import app.api.ApiException;

public final class ConnectionErrorTask implements Runnable {
    public final int kind;
    public final NotificationStatusCallback callback;

    public ConnectionErrorTask(NotificationStatusCallback notificationStatusCallback, int kind) {
        this.kind = kind;
        this.callback = notificationStatusCallback;
    }

    @Override
    public final void run() {
        // kind 0 reports an unexpected error, any other kind an unreachable service
        switch (this.kind) {
            case 0: {
                ApiException apiException = new ApiException();
                NotificationSwitchListener notificationSwitchListener = this.callback.listener;
                // The generic title and message go only into the analytics record. The user still
                // sees the unreachable-service toast below.
                apiException.setError(notificationSwitchListener.activity.getString(R.string.conversation_list_unknown_error_title));
                apiException.setDescription(notificationSwitchListener.activity.getString(R.string.conversation_list_unknown_error_message));
                AnalyticsEventRecorder analyticsParams = notificationSwitchListener.activity.getAnalyticsParams();
                analyticsParams.putHeadParam(EventType.PC_NOTIFICATION_STATUS_CHANGE_FAILURE.getValue(), "eventType");
                analyticsParams.putErrorParams(apiException);
                // The head and error params must be put before recordEvent. flushEvents is then
                // called on the same recorder.
                analyticsParams.recordEvent();
                analyticsParams.flushEvents();
                // Analytics is already recorded by this point, so a NullPointerException from
                // hiding progress or from the app context only costs the toast and is swallowed
                // here.
                try {
                    notificationSwitchListener.activity.hideProgress();
                    Toast toast = Toast.makeText(App.instance.getApplicationContext(), App.instance.getApplicationContext().getResources().getString(R.string.Service_unreachable), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } catch (NullPointerException unused) {
                }
                return;
            }
            default: {
                ApiException apiException = new ApiException();
                NotificationSwitchListener notificationSwitchListener = this.callback.listener;
                // Unlike kind 0, the recorded error names a failed connection and an unreachable
                // service, which matches the toast text.
                apiException.setError(notificationSwitchListener.activity.getString(R.string.Connection_Failed));
                apiException.setDescription(notificationSwitchListener.activity.getString(R.string.Service_unreachable));
                AnalyticsEventRecorder analyticsParams = notificationSwitchListener.activity.getAnalyticsParams();
                analyticsParams.putHeadParam(EventType.PC_NOTIFICATION_STATUS_CHANGE_FAILURE.getValue(), "eventType");
                analyticsParams.putErrorParams(apiException);
                analyticsParams.recordEvent();
                analyticsParams.flushEvents();
                try {
                    notificationSwitchListener.activity.hideProgress();
                    Toast toast = Toast.makeText(App.instance.getApplicationContext(), App.instance.getApplicationContext().getResources().getString(R.string.Service_unreachable), Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } catch (NullPointerException unused) {
                }
                return;
            }
        }
    }
}
