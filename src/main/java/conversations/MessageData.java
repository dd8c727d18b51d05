package conversations;

/**
 * One message of a conversation as the server sends it (conversation pages, and the messages that
 * come with a user's conversation).
 */
public class MessageData {
    public String id;
    public String conversationId;
    /** The message's parts, a JSON array as text. */
    public String messageParts;
    public String createdTime;
    public String from;
    public String to;
    public String toExtId;
    public String campaignId;
    public String extCampaignId;
    public String extMessageId;
    public String receivedTime;
    public String readTime;
    public String messageType;
    public String inAppMessageType;
}
