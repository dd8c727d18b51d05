/*
 * Receives a conversation id and sends the paginated user conversations request for it. The id is
 * looked up in the owning fragment's conversation list. If the id is null or nothing in the list
 * matches, the conversation given to the constructor is used instead. The chosen conversation's id
 * and last message time, together with the user's member id, go into the request body before the
 * request is executed.
 */
package com.albelix.personalComm;

import java.util.Optional;
import java.util.function.Consumer;

import app.conversations.api.PaginatedUserConversationsRequest;
import app.listeners.BookingFilterPredicate;
import users.ExternalUser;

public final class ConversationSyncConsumer implements Consumer {
    public final PCConversation conversation;
    public final ConversationListFragment owner;
    public final PaginatedUserConversationsRequest request;
    public final ExternalUser user;

    public ConversationSyncConsumer(ConversationListFragment conversationListFragment, PCConversation pCConversation, PaginatedUserConversationsRequest paginatedUserConversationsRequest, ExternalUser externalUser) {
        this.owner = conversationListFragment;
        this.conversation = pCConversation;
        this.request = paginatedUserConversationsRequest;
        this.user = externalUser;
    }

    @Override
    public final void accept(Object value) {
        PCConversation pCConversation;
        Optional findFirst;
        String conversationId = (String) value;
        // The predicate built from the id and 4 decides what counts as a match. findFirst takes
        // the earliest matching entry, so any later duplicates are ignored.
        if (conversationId == null || !(findFirst = this.owner.conversations.stream().filter(new BookingFilterPredicate(conversationId, 4)).findFirst()).isPresent()) {
            pCConversation = this.conversation;
        } else {
            pCConversation = (PCConversation) findFirst.get();
        }
        PaginatedUserConversationsRequest paginatedUserConversationsRequest = this.request;
        paginatedUserConversationsRequest.putBodyParam("conversationId", pCConversation.conversationId);
        paginatedUserConversationsRequest.putBodyParam("lastMessageAt", pCConversation.lastMessageAt);
        paginatedUserConversationsRequest.putBodyParam("userId", this.user.getMemberId());
        paginatedUserConversationsRequest.execute();
    }
}
