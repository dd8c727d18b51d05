package app.conversations.model;

import java.util.ArrayList;

import conversations.ConversationData;

/**
 * A page of a user's conversations; a sync also tells the total of the user's unread messages and
 * the time it was made at.
 */
public class UserConversationsResponse {
    public ArrayList<ConversationData> userConversations;
    public Integer totalUnreadCount;
    public String syncTime;

    public ArrayList<ConversationData> getUserConversations() {
        return userConversations;
    }
}
