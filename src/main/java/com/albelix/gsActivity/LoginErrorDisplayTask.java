package com.albelix.gsActivity;

import app.api.ApiException;
import app.booking.callbacks.LoginCallback;

/**
 * Shows a failed member lookup after a GS login on the login screen.
 */
public final class LoginErrorDisplayTask implements Runnable {
    public final LoginCallback callback;
    public final ApiException error;

    public LoginErrorDisplayTask(LoginCallback callback, ApiException error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        callback.activity.showLoginError(error);
    }
}
