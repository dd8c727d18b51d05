package com.albelix.utils;

import com.amazonaws.amplify.generated.graphql.OnCreateInappMessageForUserSubscription;
import com.amazonaws.mobileconnectors.appsync.AppSyncSubscriptionCall;
import com.albelix.personalComm.PCMessage;

import errors.ApiError;
import responses.ApiResponse;

/**
 * Subscription callback for new in-app messages.
 */
public final class InboxMessageCallback implements AppSyncSubscriptionCall.Callback {
    @Override
    public final void a(final ApiError e)
    {

    }

    @Override
    public final void b(final ApiResponse response)
    {
        final OnCreateInappMessageForUserSubscription.OnCreateInappMessageForUser result = ((OnCreateInappMessageForUserSubscription.Data) response.data).a;
        if (result != null){
            String imageName = result.k;
            PCMessage message = new PCMessage(result);
                // A message is shown only when it has a non-empty image name; other messages are
                // dropped here.
                if(imageName != null && !imageName.isEmpty()){
                    AppSyncSubscriptionManager.showInAppMessage(message, imageName);
                }
        }

    }
};
