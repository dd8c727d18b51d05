/*
 * Queues one of three list updates as a Runnable, with the kind deciding how target and payload
 * are read. Kind 0 puts a conversation rebuilt from an entity at a position in the conversation
 * list and notifies the adapter. Kind 1 lowers a message list's unread count for a conversation.
 * Any other kind sets an element of a plain List.
 */
package com.albelix.personalComm;

import app.conversations.data.ConversationEntity;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final int position;
    public final Object payload;

    public DispatchRunnable(Object target, int position, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
        this.payload = payload;
    }

    /**
     * Fixes the kind at 1, so the target is always a MessagePageCallback and the payload a
     * conversation id.
     */
    public DispatchRunnable(MessagePageCallback callback, String conversationId, int position) {
        this.kind = 1;
        this.target = callback;
        this.payload = conversationId;
        this.position = position;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ConversationListFragment conversationListFragment = (ConversationListFragment) this.target;
                ConversationEntity conversationEntity = (ConversationEntity) this.payload;
                // A position past the end, as after the list was cleared or shortened, is skipped
                // rather than thrown.
                if (conversationListFragment.conversations.size() > this.position) {
                    int index = this.position;
                    conversationListFragment.conversations.set(index, new PCConversation(conversationEntity));
                    // Only the one replaced row is reported as changed, so the adapter rebinds
                    // just that item.
                    conversationListFragment.adapter.notifyItemRangeChanged(index, 1, (Object) null);
                    return;
                }
                return;
            case 1:
                MessagePageCallback messagePageCallback = (MessagePageCallback) this.target;
                String conversationId = (String) this.payload;
                MessageListActivity messageListActivity = messagePageCallback.activity;
                if (!messageListActivity.unreadCountSent) {
                    messageListActivity.decrementUnreadCount(this.position, conversationId);
                    return;
                }
                return;
            default:
                ((java.util.List) this.target).set(this.position, this.payload);
                return;
        }
    }
}
