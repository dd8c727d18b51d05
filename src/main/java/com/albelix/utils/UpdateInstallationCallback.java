package com.albelix.utils;

import app.session.AppSession;

import com.apollographql.apollo.GraphQLCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;

/**
 * Handles the response of an installation update.
 */
public final class UpdateInstallationCallback extends GraphQLCall.Callback {

    @Override
    public void onFailure(final ApolloException e) {
    }

    @Override
    public void onResponse(final Response response) {
        // Returns early when hasErrors() is true, leaving the pending flag set so the update is still
        // treated as pending.
        if (response.hasErrors())
            return;
        if (response.data != null && AppSession.getInstance().getCurrentUser() != null) {
            AppInstallationManager.fetchUserIdentity();
        }
        // Cleared even when no user is signed in or the response has no data.
        AppSession.setInstallationUpdatePending(false);
    }
}
