package com.albelix.utils;

import android.os.Handler;
import android.os.Looper;

import com.amazonaws.amplify.generated.graphql.OnUpdateLastMessageInUserConversationSubscription;
import com.amazonaws.mobileconnectors.appsync.AppSyncSubscriptionCall;

import errors.ApiError;
import responses.ApiResponse;

/**
 * Subscription callback for last-message updates in conversations; it stores each update and then
 * starts the unread-count chain.
 */
public final class ConversationUpdateCallback implements AppSyncSubscriptionCall.Callback {

    public final AppSyncSubscriptionManager service;

    public ConversationUpdateCallback(AppSyncSubscriptionManager subscriptionManager) {

        this.service = subscriptionManager;

    }

    /**
     * Subscription errors are ignored.
     */
    @Override
    public final void a(final ApiError e)
    {

    }


    @Override
    public final void b(final ApiResponse response)
    {
        final OnUpdateLastMessageInUserConversationSubscription.OnUpdateLastMessageInUserConversation result = ((OnUpdateLastMessageInUserConversationSubscription.Data) response.data).a;

        if (result != null){

            PCUserConversation subscriptionConversation = new PCUserConversation(result);

            // Posts to the main looper, so later UI work runs on the main thread.
            Handler handler = new Handler(Looper.getMainLooper());

            service.conversationRepository.updateFromSubscriptionAsync(subscriptionConversation, result).thenAccept(new ConversationUpdateConsumer(this, subscriptionConversation, handler));
        }


    }

};
