/*
 * Receives the outcome of the notification-status mutation from Apollo and hands each case to the
 * activity's UI thread, where the result and error tasks touch views and show toasts. It carries
 * the requested switch state and the user so the result task can apply them.
 */
package com.albelix.personalComm;

import com.apollographql.apollo.GraphQLCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;
import com.apollographql.apollo.exception.ApolloHttpException;

import users.ExternalUser;

public final class NotificationStatusCallback extends GraphQLCall.Callback {
    public final boolean enabled;
    public final NotificationSwitchListener listener;
    public final ExternalUser user;

    public NotificationStatusCallback(NotificationSwitchListener notificationSwitchListener, boolean enabled, ExternalUser externalUser) {
        this.listener = notificationSwitchListener;
        this.enabled = enabled;
        this.user = externalUser;
    }

    @Override
    public final void onFailure(ApolloException apiError) {
        this.listener.activity.runOnUiThread(new ConnectionErrorTask(this, 0));
    }

    @Override
    public final void onHttpError(ApolloHttpException apiErrorResponse) {
        // An HTTP error runs the general failure path first. So a kind 0 and then a kind 1
        // ConnectionErrorTask are posted, and each records an event and shows a toast.
        onFailure(apiErrorResponse);
        this.listener.activity.runOnUiThread(new ConnectionErrorTask(this, 1));
    }

    @Override
    public final void onResponse(Response apiResponse) {
        this.listener.activity.runOnUiThread(new NotificationStatusResultTask(this, apiResponse));
    }
}
