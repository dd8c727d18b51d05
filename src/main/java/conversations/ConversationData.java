package conversations;

import java.util.ArrayList;

import app.conversations.model.ConversationDetails;

/**
 * A user's conversation as the server sends it: the per-user state (unread count, notification
 * switch, last message) around the shared conversation details, with its latest messages.
 */
public class ConversationData {
    /** The user-conversation id. */
    public String id;
    public String conversationId;
    public String userId;
    public String lastMessageText;
    public String lastMessageAt;
    public Integer unread;
    public Boolean notification;
    public ConversationDetails conversation;
    public ArrayList<MessageData> messages;

    public String getId() {
        return id;
    }

    public String getConversationId() {
        return conversationId;
    }

    public String getUserId() {
        return userId;
    }

    public String getLastMessageText() {
        return lastMessageText;
    }

    public String getLastMessageAt() {
        return lastMessageAt;
    }

    public Integer getUnread() {
        return unread;
    }

    public Boolean getNotification() {
        return notification;
    }

    public ConversationDetails getConversation() {
        return conversation;
    }

    public ArrayList<MessageData> getMessages() {
        return messages;
    }
}
