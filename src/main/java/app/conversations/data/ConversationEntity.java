/*
 * A Room row for one user's view of one conversation, keyed by userConversationId. Every field is
 * final, so a change is made by one of the with* methods, which build a new instance that copies
 * each field except the ones being replaced. The caller must keep and store the returned copy,
 * because the instance it was called on stays as it was.
 */
package app.conversations.data;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A conversation row of the chat database (pc_conversation): one per user and conversation, with
 * that user's unread count, notification switch and the conversation's last message.
 */
@Entity(tableName = "pc_conversation")
public class ConversationEntity {
    /**
     * Room's primary key. It must not be null, and two rows with the same value are the same row.
     */
    @PrimaryKey
    @NonNull
    private final String userConversationId;
    private final String id;
    private final String name;
    private final String description;
    private final String displayPictureUrl;
    private final String userId;
    private final String conversationId;
    /**
     * These are boxed types, so the columns can hold NULL. Code that unboxes them, for example an
     * unread count that was never set, has to handle null.
     */
    private final Integer unreadCount;
    private final String lastMessage;
    private final String lastMessageAt;
    /**
     * withLastMessage sets this together with lastMessageAt and lastMessage, so the three fields
     * always change as a group.
     */
    private final Long lastMessageAtDate;
    private final Boolean notificationStatus;
    private final Boolean isDeleted;

    /**
     * The with* copies call this constructor by position. Several String parameters sit next to
     * each other, so a swap or a reordering would still compile and would silently move data into
     * the wrong field. Any change here has to be mirrored in all three copies.
     */
    public ConversationEntity(@NonNull String userConversationId, String id, String name, String description, String displayPictureUrl,
                              String userId, String conversationId, Integer unreadCount, String lastMessage, String lastMessageAt,
                              Long lastMessageAtDate, Boolean notificationStatus, Boolean isDeleted) {
        this.userConversationId = userConversationId;
        this.id = id;
        this.name = name;
        this.description = description;
        this.displayPictureUrl = displayPictureUrl;
        this.userId = userId;
        this.conversationId = conversationId;
        this.unreadCount = unreadCount;
        this.lastMessage = lastMessage;
        this.lastMessageAt = lastMessageAt;
        this.lastMessageAtDate = lastMessageAtDate;
        this.notificationStatus = notificationStatus;
        this.isDeleted = isDeleted;
    }

    @NonNull
    public String getUserConversationId() {
        return userConversationId;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getDisplayPictureUrl() {
        return displayPictureUrl;
    }

    public String getUserId() {
        return userId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public Integer getUnreadCount() {
        return unreadCount;
    }

    public String getLastMessage() {
        return lastMessage;
    }

    public String getLastMessageAt() {
        return lastMessageAt;
    }

    public Long getLastMessageAtDate() {
        return lastMessageAtDate;
    }

    public Boolean getNotificationStatus() {
        return notificationStatus;
    }

    public Boolean isDeleted() {
        return isDeleted;
    }

    /** A copy with another unread count. */
    public ConversationEntity withUnreadCount(Integer count) {
        // Only the count changes. For example, withUnreadCount(0) on a row with count 5 returns a
        // new row with 0, and the original still holds 5.
        return new ConversationEntity(userConversationId, id, name, description, displayPictureUrl, userId, conversationId, count,
                lastMessage, lastMessageAt, lastMessageAtDate, notificationStatus, isDeleted);
    }

    /** A copy with another notification switch. */
    public ConversationEntity withNotificationStatus(Boolean status) {
        return new ConversationEntity(userConversationId, id, name, description, displayPictureUrl, userId, conversationId, unreadCount,
                lastMessage, lastMessageAt, lastMessageAtDate, status, isDeleted);
    }

    /** A copy with another last message. */
    public ConversationEntity withLastMessage(String text, String at, Long atDate) {
        // All three last-message fields are replaced at once. A null argument stores null, and
        // does not keep the old value.
        return new ConversationEntity(userConversationId, id, name, description, displayPictureUrl, userId, conversationId, unreadCount,
                text, at, atDate, notificationStatus, isDeleted);
    }
}
