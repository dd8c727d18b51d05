package com.albelix.utils;

import com.amazonaws.amplify.generated.graphql.OnCreateMessageForUserSubscription;
import com.amazonaws.mobileconnectors.appsync.AppSyncSubscriptionCall;
import com.albelix.personalComm.PCMessage;

/**
 * Handles each new message pushed for the current user by the AppSync subscription.
 */
public final class MessageSubscriptionCallback implements AppSyncSubscriptionCall.Callback {
    public final AppSyncSubscriptionManager subscriptionManager;

    public MessageSubscriptionCallback(AppSyncSubscriptionManager subscriptionManager) {
        this.subscriptionManager = subscriptionManager;
    }

    @Override
    public void a(y6.b_2 e) {
    }

    @Override
    public void b(final t6.m_2 response) {

        OnCreateMessageForUserSubscription.OnCreateMessageForUser eventData = ((OnCreateMessageForUserSubscription.Data) response.b).a;
        if (eventData != null) {
            String inAppMessageType = eventData.r;
            PCMessage pcMessage = new PCMessage(eventData);
            // Only messages with a non-empty in-app type open the in-app screen; all messages are
            // still stored and acknowledged.
            if (inAppMessageType != null && !inAppMessageType.isEmpty()) {
                AppSyncSubscriptionManager.showInAppMessage(pcMessage, inAppMessageType);

            }

            // Saves, marks received and read, records analytics with flush, then publishes to
            // messageSubject for observers.
            subscriptionManager.conversationRepository.saveMessageToDbAsync(pcMessage);
            subscriptionManager.markMessageReceivedAndRead(pcMessage);
            subscriptionManager.messageDidReceived(pcMessage, true);
            subscriptionManager.messageSubject.onNext(pcMessage);
        }
    }
}
