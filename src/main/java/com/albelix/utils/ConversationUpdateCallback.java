/*
 * Receives last-message updates for the user's conversations from an AppSync subscription. Each
 * non-null update is handed to the manager's conversation repository. After the repository has
 * stored it, a ConversationUpdateConsumer continues the chain with a main-looper Handler. Failures
 * and completion are ignored.
 */
package com.albelix.utils;

import android.os.Handler;
import android.os.Looper;

import com.amazonaws.amplify.generated.graphql.OnUpdateLastMessageInUserConversationSubscription;
import com.amazonaws.mobileconnectors.appsync.AppSyncSubscriptionCall;

import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;

public final class ConversationUpdateCallback implements AppSyncSubscriptionCall.Callback {

    public final AppSyncSubscriptionManager service;

    public ConversationUpdateCallback(AppSyncSubscriptionManager subscriptionManager) {

        this.service = subscriptionManager;

    }

    @Override
    public final void onFailure(final ApolloException e)
    {

    }


    @Override
    public final void onResponse(final Response response)
    {
        // response.data is cast to the subscription's Data type; an event whose nested update is
        // null is skipped.
        final OnUpdateLastMessageInUserConversationSubscription.OnUpdateLastMessageInUserConversation result = ((OnUpdateLastMessageInUserConversationSubscription.Data) response.data).onUpdateLastMessageInUserConversation;

        if (result != null){

            PCUserConversation subscriptionConversation = new PCUserConversation(result);

            // Passed down the chain so the tasks the consumer posts run on the main thread.
            Handler handler = new Handler(Looper.getMainLooper());

            service.conversationRepository.updateFromSubscriptionAsync(subscriptionConversation, result).thenAccept(new ConversationUpdateConsumer(this, subscriptionConversation, handler));
        }


    }

    @Override
    public final void onCompleted()
    {

    }

};
