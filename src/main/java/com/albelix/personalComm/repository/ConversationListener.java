package com.albelix.personalComm.repository;

import app.api.ApiException;

/**
 * Told how a conversation fetch ended. The conversation list reacts to the loaded conversations,
 * the message screen refreshes its messages; both show errors.
 */
public interface ConversationListener {
    default void onConversationsLoaded() {
        refreshMessages();
    }

    default void refreshMessages() {
    }

    void onErrorOnFetch(ApiException error);
}
