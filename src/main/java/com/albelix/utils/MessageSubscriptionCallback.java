/*
 * Handles each message pushed on the user's new-message subscription. It turns the message into a
 * PCMessage and shows it as an in-app message when it has a type. It then saves it, sends its read
 * receipt, records and flushes a received event and publishes it on messageSubject, in that order.
 */
package com.albelix.utils;

import com.amazonaws.amplify.generated.graphql.OnCreateMessageForUserSubscription;
import com.amazonaws.mobileconnectors.appsync.AppSyncSubscriptionCall;
import com.albelix.personalComm.PCMessage;
import com.apollographql.apollo.api.Response;
import com.apollographql.apollo.exception.ApolloException;

public final class MessageSubscriptionCallback implements AppSyncSubscriptionCall.Callback {
    public final AppSyncSubscriptionManager subscriptionManager;

    public MessageSubscriptionCallback(AppSyncSubscriptionManager subscriptionManager) {
        this.subscriptionManager = subscriptionManager;
    }

    /**
     * Errors are ignored, and the manager's messageSubscription stays set, so
     * subscribeToNewMessages will not open another.
     */
    @Override
    public void onFailure(ApolloException e) {
    }

    @Override
    public void onResponse(final Response response) {

        OnCreateMessageForUserSubscription.OnCreateMessageForUser eventData = ((OnCreateMessageForUserSubscription.Data) response.data).onCreateMessageForUser;
        // A response without message data does nothing.
        if (eventData != null) {
            String inAppMessageType = eventData.inAppMessageType;
            PCMessage pcMessage = new PCMessage(eventData);
            if (inAppMessageType != null && !inAppMessageType.isEmpty()) {
                AppSyncSubscriptionManager.showInAppMessage(pcMessage, inAppMessageType);

            }

            subscriptionManager.conversationRepository.saveMessageToDbAsync(pcMessage);
            subscriptionManager.markMessageReceivedAndRead(pcMessage);
            subscriptionManager.messageDidReceived(pcMessage, true);
            subscriptionManager.messageSubject.onNext(pcMessage);
        }
    }

    @Override
    public void onCompleted() {
    }
}
