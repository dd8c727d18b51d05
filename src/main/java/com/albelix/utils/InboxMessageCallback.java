/*
 * Handles in-app message events from an AppSync subscription. Each non-null event is wrapped in a
 * PCMessage and shown through AppSyncSubscriptionManager, using its messageType as the image name.
 * Failures and completion are ignored.
 */
package com.albelix.utils;

import com.amazonaws.amplify.generated.graphql.OnCreateInappMessageForUserSubscription;
import com.amazonaws.mobileconnectors.appsync.AppSyncSubscriptionCall;
import com.albelix.personalComm.PCMessage;

import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;

public final class InboxMessageCallback implements AppSyncSubscriptionCall.Callback {
    @Override
    public final void onFailure(final ApolloException e)
    {

    }

    @Override
    public final void onResponse(final Response response)
    {
        final OnCreateInappMessageForUserSubscription.OnCreateInappMessageForUser result = ((OnCreateInappMessageForUserSubscription.Data) response.data).onCreateInappMessageForUser;
        if (result != null){
            // A null or empty messageType means the message is built but not shown.
            String imageName = result.messageType;
            PCMessage message = new PCMessage(result);
                if(imageName != null && !imageName.isEmpty()){
                    AppSyncSubscriptionManager.showInAppMessage(message, imageName);
                }
        }

    }

    @Override
    public final void onCompleted()
    {

    }
};
