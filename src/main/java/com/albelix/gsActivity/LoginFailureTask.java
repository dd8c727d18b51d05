/*
 * Runnable that, when run, finds the GSLoginActivity behind its owner and has that screen show the
 * error the task was built with.
 */
package com.albelix.gsActivity;

import app.api.ApiException;
import app.api.ApiRequest;
import app.booking.callbacks.LoginCallback;
import app.booking.callbacks.NavigateCheckoutAction;

/**
 * Shows a failed GS login or token request on the login screen.
 */
public final class LoginFailureTask implements Runnable {
    public final Object owner;
    public final ApiException error;
    public final ApiRequest request;

    public LoginFailureTask(Object owner, ApiException error, ApiRequest request) {
        this.owner = owner;
        this.error = error;
        this.request = request;
    }

    @Override
    public void run() {
        // The owner must be a LoginCallback or a NavigateCheckoutAction; any other type fails the
        // cast in the second branch.
        GSLoginActivity activity = owner instanceof LoginCallback ? ((LoginCallback) owner).activity : ((NavigateCheckoutAction) owner).activity;
        activity.showLoginError(error);
    }
}
