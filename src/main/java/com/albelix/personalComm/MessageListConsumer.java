/*
 * Receives the result of an asynchronous conversation lookup and hands it to MessageListActivity
 * on the UI thread. Kind 0 casts the value to a ConversationEntity and passes it with the
 * conversation id to applyStoredConversation; every other kind ignores the value and runs
 * DispatchTask kind 17 for the conversation id.
 */
package com.albelix.personalComm;

import app.conversations.data.ConversationEntity;
import app.listeners.DispatchTask;

import java.util.function.Consumer;

public final class MessageListConsumer implements Consumer {
    public final int kind;
    public final MessageListActivity activity;
    public final String conversationId;

    public MessageListConsumer(MessageListActivity activity, String conversationId, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.conversationId = conversationId;
    }

    @Override
    public void accept(Object value) {
        switch (this.kind) {
            case 0:
                ConversationEntity conversation = (ConversationEntity) value;
                this.activity.runOnUiThread(() -> this.activity.applyStoredConversation(conversation, this.conversationId)); return;
            default:
                this.activity.runOnUiThread(new DispatchTask(17, this.activity, this.conversationId)); return;
        }
    }
}
