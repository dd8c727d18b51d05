package com.albelix.personalComm;

import java.util.Objects;

/**
 * Callback for one page of messages. Either result clears hasMoreMessages. Only a response without
 * errors marks the activity active and posts MessagePageRunnable.
 */
public final class MessagePageCallback extends s6.a_2 {
    public final MessageListActivity activity;
    public final String conversationId;
    public final int position;

    public MessagePageCallback(MessageListActivity messageListActivity, String string, int n) {
        this.activity = messageListActivity;
        this.conversationId = string;
        this.position = n;
    }

    @Override
    public void a(y6.b_2 apiError) {
        this.activity.hasMoreMessages = false;
        Objects.toString(apiError);
    }

    @Override
    public void c(t6.m_2 apiResponse) {
        // Cleared before the error check, so a response with errors also stops further paging.
        this.activity.hasMoreMessages = false;
        if (!apiResponse.a()) {
            this.activity.isActive = true;
            this.activity.runOnUiThread(new MessagePageRunnable(this, this.conversationId, this.position));
        }
    }
}
