/*
 * Holds a conversation message in one shape whatever its source. The four public constructors take
 * server data, a stored entity or either of two subscription events, and all go through the
 * private constructor, which parses only the creation time. toEntity writes the original strings
 * back into a MessageEntity. The display time, per-day section id and section title are all
 * derived from the parsed createdTime. The empty constructor and public fields let Parceler build
 * and fill instances.
 */
package com.albelix.personalComm;

import android.text.format.DateUtils;

import com.albelix.lambethcouncil.R;
import com.albelix.myfitapplib.App;
import com.albelix.utils.AppUtils;
import com.albelix.utils.DateHelper;
import com.amazonaws.amplify.generated.graphql.OnCreateInappMessageForUserSubscription;
import com.amazonaws.amplify.generated.graphql.OnCreateMessageForUserSubscription;

import java.util.Calendar;
import java.util.Date;

import conversations.MessageData;
import entity.MessageEntity;

/**
 * A message of a conversation, built from the server's page data, a stored row or a subscription
 * event, and carried between screens through the parcel key below. The times are kept as the
 * server wrote them; createdTime is the parsed creation time.
 */
@org.parceler.Parcel
public class PCMessage {
    public static final String PARCEL_KEY = "PCMessage_PARCEL_KEY";

    public String id;
    public String conversationId;
    /** The message's parts, a JSON array as text. */
    public String messageParts;
    public String createdTimeString;
    /**
     * Parsed once, in the private constructor. It is not refreshed if createdTimeString is changed
     * later.
     */
    public Date createdTime;
    public String from;
    public String to;
    public String toExtId;
    public String campaignIdString;
    public String extCampaignIdString;
    public String extMessageIdString;
    public String receivedTimeString;
    public String readTimeString;
    public String messageType;
    public String inAppMessageType;

    public PCMessage() {
    }

    public PCMessage(MessageData data) {
        this(data.id, data.conversationId, data.messageParts, data.createdTime, data.from, data.to, data.toExtId, data.campaignId,
                data.extCampaignId, data.extMessageId, data.receivedTime, data.readTime, data.messageType);
        // inAppMessageType is set after the shared constructor, which has no parameter for it.
        this.inAppMessageType = data.inAppMessageType;
    }

    /**
     * A stored row leaves inAppMessageType null.
     */
    public PCMessage(MessageEntity entity) {
        this(entity.id, entity.conversationId, entity.messageParts, entity.createdTime, entity.from, entity.to, entity.toExtId,
                entity.campaignId, entity.extCampaignId, entity.extMessageId, entity.receivedTime, entity.readTime, entity.messageType);
    }

    public PCMessage(OnCreateMessageForUserSubscription.OnCreateMessageForUser event) {
        this(event.id, event.conversationId, event.messageParts, event.createdTime, event.from, event.to, event.toExtId,
                event.campaignId, event.extCampaignId, event.extMessageId, event.receivedTime, event.readTime, event.messageType);
        this.inAppMessageType = event.inAppMessageType;
    }

    public PCMessage(OnCreateInappMessageForUserSubscription.OnCreateInappMessageForUser event) {
        // In-app events supply no conversation id, received time or read time, so those stay null.
        // inAppMessageType takes the event's messageType, so both fields hold the same value.
        this(event.id, null, event.messageParts, event.createdTime, event.from, event.to, event.toExtId, event.campaignId,
                event.extCampaignId, event.extMessageId, null, null, event.messageType);
        this.inAppMessageType = event.messageType;
    }

    private PCMessage(String id, String conversationId, String messageParts, String createdTime, String from, String to, String toExtId,
                      String campaignId, String extCampaignId, String extMessageId, String receivedTime, String readTime, String messageType) {
        this.id = id;
        this.conversationId = conversationId;
        this.messageParts = messageParts;
        this.createdTimeString = createdTime;
        // A null string skips parsing and leaves createdTime null, which the display methods treat
        // as having no time.
        this.createdTime = createdTime != null ? DateHelper.parseUtcTimestamp(createdTime) : null;
        this.from = from;
        this.to = to;
        this.toExtId = toExtId;
        this.campaignIdString = campaignId;
        this.extCampaignIdString = extCampaignId;
        this.extMessageIdString = extMessageId;
        this.receivedTimeString = receivedTime;
        this.readTimeString = readTime;
        this.messageType = messageType;
    }

    /** The row this message is stored as. */
    public MessageEntity toEntity() {
        // inAppMessageType is not copied into the row, and the entity constructor does not read
        // one back.
        MessageEntity entity = new MessageEntity(id);
        entity.conversationId = conversationId;
        entity.messageParts = messageParts;
        // The original string is stored, so a message rebuilt from this row parses to the same
        // time.
        entity.createdTime = createdTimeString;
        entity.from = from;
        entity.to = to;
        entity.toExtId = toExtId;
        entity.campaignId = campaignIdString;
        entity.extCampaignId = extCampaignIdString;
        entity.extMessageId = extMessageIdString;
        entity.receivedTime = receivedTimeString;
        entity.readTime = readTimeString;
        entity.messageType = messageType;
        return entity;
    }

    /** The time shown on the message; empty when it has none. */
    public String getCreatedTimeToDisplay() {
        return createdTime != null ? AppUtils.formatDisplayTime(createdTime) : "";
    }

    /** Messages of one day share a section: its id is the day, as yyyymmdd. */
    public long getListSectionId() {
        if (createdTime == null) {
            // Zero puts every message without a time into one section.
            return 0;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(createdTime);
        // Calendar months start at 0, hence the +1. A later day always gives a larger id, and the
        // device's time zone decides which day a time falls on.
        return calendar.get(Calendar.YEAR) * 10000L + (calendar.get(Calendar.MONTH) + 1) * 100L + calendar.get(Calendar.DAY_OF_MONTH);
    }

    /** The section header: today, yesterday or the date. */
    public String getSectionTitle() {
        if (createdTime == null) {
            return "";
        }
        // Both checks compare against the current day on the device.
        if (DateUtils.isToday(createdTime.getTime())) {
            return App.instance.getString(R.string.today);
        }
        // A time from yesterday moved forward one day falls today, so this test picks yesterday's
        // messages.
        if (DateUtils.isToday(createdTime.getTime() + DateUtils.DAY_IN_MILLIS)) {
            return App.instance.getString(R.string.yesterday);
        }
        // Anything older shows a formatted date.
        return AppUtils.formatDate(createdTime);
    }
}
