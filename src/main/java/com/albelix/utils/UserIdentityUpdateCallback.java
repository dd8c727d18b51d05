/*
 * Finishes the identity sync: a response without errors calls
 * AppSession.setNeedToUpdateAppInstallation(false), while errors or failures leave the flag
 * unchanged.
 */
package com.albelix.utils;

import com.amazonaws.amplify.generated.graphql.UpdateUserIdentityMutation;
import app.session.AppSession;

import com.apollographql.apollo.GraphQLCall;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;

public final class UserIdentityUpdateCallback extends GraphQLCall.Callback {
    @Override
    public final void onResponse(Response response) {
        if (response.hasErrors()) {
            return;
        }

        UpdateUserIdentityMutation.Data data = (UpdateUserIdentityMutation.Data) response.data;
        AppSession.setNeedToUpdateAppInstallation(false);

    }

    /**
     * Failures are ignored, so the flag keeps its value.
     */
    @Override
    public final void onFailure(ApolloException e) {
    }
}
