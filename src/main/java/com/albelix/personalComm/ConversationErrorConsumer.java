/*
 * Adapts a completion callback to BiConsumer, taking a result and an error the way the
 * whenComplete stage in ConversationFetchCallback passes them. Kind 0 treats the owner as a
 * ConversationFetchCallback and refetches that fragment's conversations. Any other kind hands both
 * values on to the owner as a Kotlin Function2.
 */
package com.albelix.personalComm;

import java.util.function.BiConsumer;

import kotlin.Unit;

public final class ConversationErrorConsumer implements BiConsumer {
    public final int kind;
    public final Object owner;

    public ConversationErrorConsumer(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void accept(Object resultValue, Object error) {
        switch (this.kind) {
            case 0: {
                ConversationFetchCallback conversationFetchCallback = (ConversationFetchCallback) this.owner;
                Unit result = (Unit) resultValue;
                Throwable throwable = (Throwable) error;
                // Refetch once the sync time update has finished, whatever its outcome
                ConversationListFragment conversationListFragment = conversationFetchCallback.activity;
                conversationListFragment.repository.fetchConversations(conversationListFragment);
                return;
            }
            default:
                ((kotlin.jvm.functions.Function2) this.owner).invoke(resultValue, error);
                return;
        }
    }
}
