package com.albelix.personalComm;

import java.util.Objects;

import users.ExternalUser;

/**
 * Receives the mutation outcome and moves all handling onto the activity's UI thread.
 */
public final class NotificationStatusCallback extends s6.a_2 {
    public final boolean enabled;
    public final NotificationSwitchListener listener;
    public final ExternalUser user;

    public NotificationStatusCallback(NotificationSwitchListener notificationSwitchListener, boolean enabled, ExternalUser externalUser) {
        this.listener = notificationSwitchListener;
        this.enabled = enabled;
        this.user = externalUser;
    }

    @Override
    public final void a(y6.b_2 apiError) {
        Objects.toString(apiError);
        this.listener.activity.runOnUiThread(new ConnectionErrorTask(this, 0));
    }

    @Override
    public final void b(y6.d_2 apiErrorResponse) {
        // Also goes through the generic error path, so one error response posts two error tasks
        // and logs two failure events.
        a(apiErrorResponse);
        Objects.toString(apiErrorResponse);
        this.listener.activity.runOnUiThread(new ConnectionErrorTask(this, 1));
    }

    @Override
    public final void c(t6.m_2 apiResponse) {
        this.listener.activity.runOnUiThread(new NotificationStatusResultTask(this, apiResponse));
    }
}
