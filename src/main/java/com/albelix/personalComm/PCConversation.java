/*
 * Models one conversation as one user sees it: shared details such as name and picture, the user's
 * own state such as unread count and notification setting, and the last message. Each constructor
 * maps one source into these fields: a stored entity, fetched conversation data, or a subscription
 * update of the last message. The last message time is kept both as text and as a Date. The data
 * and update constructors parse that Date from the text.
 */
package com.albelix.personalComm;

import com.amazonaws.amplify.generated.graphql.GetUserConversationsQuery$Conversation;
import com.amazonaws.amplify.generated.graphql.OnUpdateLastMessageInUserConversationSubscription;
import com.albelix.utils.AppUtils;
import com.albelix.utils.DateHelper;
import app.conversations.data.ConversationEntity;
import app.conversations.model.ConversationDetails;
import conversations.ConversationData;

import java.util.Date;

public class PCConversation {
    public static final String PARCEL_KEY = "PCConversation_PARCEL_KEY";
    public static final String PARCEL_RESULT_KEY = "PCUserConversation_PARCEL_RESULT_KEY";
    public static final String PAGINATED_CONV_PARCEL_KEY = "PCConversation_paginated_PARCEL_KEY";
    public String id;
    public String userConversationId;
    public String conversationId;
    public String name;
    public String description;
    public String lastMessage;
    public String lastMessageAt;
    public Date lastMessageAtDate;
    public String displayPictureUrl;
    public String userId;
    /**
     * These fields are boxed so they can hold null. The initial values of 0 unread, notifications
     * on and not deleted stay in place wherever a constructor leaves them unset.
     */
    public Integer unreadCount = 0;
    public Boolean notificationStatus = true;
    public Boolean isDeleted = false;

    public PCConversation() {
    }

    public PCConversation(ConversationEntity conversation) {
        // A null entity leaves every field at its default, with all strings null.
        if (conversation != null) {
            this.userConversationId = conversation.getUserConversationId();
            this.id = conversation.getId();
            this.name = conversation.getName();
            this.description = conversation.getDescription();
            this.displayPictureUrl = conversation.getDisplayPictureUrl();
            this.userId = conversation.getUserId();
            this.conversationId = conversation.getConversationId();
            // A null unread count becomes 0 and a null notification status becomes true. isDeleted
            // is true only for Boolean.TRUE, so null reads as false.
            this.unreadCount = conversation.getUnreadCount() != null ? conversation.getUnreadCount() : 0;
            this.lastMessage = conversation.getLastMessage();
            this.lastMessageAt = conversation.getLastMessageAt();
            // Here the Date is built from the entity's stored value rather than parsed from
            // lastMessageAt.
            this.lastMessageAtDate = conversation.getLastMessageAtDate() != null ? new Date(conversation.getLastMessageAtDate()) : null;
            this.notificationStatus = conversation.getNotificationStatus() != null ? conversation.getNotificationStatus() : true;
            this.isDeleted = Boolean.TRUE.equals(conversation.isDeleted());
        }
    }

    public PCConversation(ConversationData userConversation) {
        this.userConversationId = userConversation.getId();
        this.conversationId = userConversation.getConversationId();
        this.lastMessage = userConversation.getLastMessageText();
        this.lastMessageAt = userConversation.getLastMessageAt();
        // The text time is stored as is and also parsed into lastMessageAtDate. A null time leaves
        // the date null.
        setLastMessageTime(userConversation.getLastMessageAt());
        this.userId = userConversation.getUserId();
        // Notification status is copied directly, unlike unread and deleted, so a null from the
        // source replaces the true default.
        this.notificationStatus = userConversation.getNotification();

        if (userConversation.getUnread() != null) {
            this.unreadCount = userConversation.getUnread();
        }

        ConversationDetails conversationLocal = userConversation.getConversation();

        // Without nested details, name, description and picture stay null and isDeleted stays
        // false.
        if (conversationLocal != null) {
            this.name = conversationLocal.getName();
            this.description = conversationLocal.getDescription();
            this.displayPictureUrl = conversationLocal.getDisplayPictureUrl();
            if (conversationLocal.getDeleted() != null) {
                this.isDeleted = conversationLocal.getDeleted();
            }
        }
    }

    public PCConversation(GetUserConversationsQuery$Conversation conversation) {
    }

    /**
     * From a last-message update of a subscription: only the per-user state and the last message
     * are known; the name and picture stay as the stored row has them.
     */
    public PCConversation(OnUpdateLastMessageInUserConversationSubscription.OnUpdateLastMessageInUserConversation update) {
        this.userConversationId = update.id;
        this.conversationId = update.conversationId;
        this.userId = update.userId;
        this.lastMessage = update.lastMessageText;
        this.lastMessageAt = update.lastMessageAt;
        setLastMessageTime(update.lastMessageAt);
        // A null notification value here replaces the true default.
        this.notificationStatus = update.notification;
        if (update.unread != null) {
            this.unreadCount = update.unread;
        }
    }

    /**
     * Only a non-null string is parsed, so null keeps the current date. What a string that cannot
     * be parsed yields is up to DateHelper.
     */
    public void setLastMessageTime(String string) {
        if (string != null) {
            lastMessageAtDate = DateHelper.parseUtcTimestamp(string);
        }
    }

    /**
     * Returns null when no date is set, so callers must allow for a missing time.
     */
    public String getLastMessageTimeToDisplay() {
        if (lastMessageAtDate != null) {
            return AppUtils.formatDisplayTime(lastMessageAtDate);
        }
        return null;
    }
}
