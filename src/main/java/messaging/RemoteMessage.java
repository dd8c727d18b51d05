/*
 * Immutable holder for one remote message's metadata and display fields, set once through a single
 * thirteen-argument constructor with no checks, so any object field may be null and numbers may be
 * 0.
 */
package messaging;

public final class RemoteMessage {
    public static final int DEFAULT_VALUE = 0;
    public final long sentTime;
    public final String messageId;
    public final String senderId;
    public final MessageType messageType;
    public final PlatformType platform;
    public final String title;
    public final String body;
    public final int priority;
    public final int ttlSeconds;
    public final String collapseKey;
    public final EventType eventType;
    public final String imageUrl;
    public final String link;

    static {
        MessageType defaultMessageType = MessageType.UNKNOWN;
        PlatformType defaultPlatform = PlatformType.UNKNOWN_OS;
        EventType defaultEvent = EventType.UNKNOWN_EVENT;
    }

    /**
     * Arguments map by position: head to title, content to body, tag to collapseKey, image to
     * imageUrl and deep to link; swapping two String arguments still compiles, so order must be
     * kept.
     */
    public RemoteMessage(long time, String message, String sender, MessageType type, PlatformType platformType, String head
            , String content, int priority, int seconds, String tag, EventType event, String image, String deep) {
        sentTime = time;
        messageId = message;
        senderId = sender;
        messageType = type;
        platform = platformType;
        title = head;
        body = content;
        this.priority = priority;
        ttlSeconds = seconds;
        collapseKey = tag;
        eventType = event;
        imageUrl = image;
        link = deep;
    }
}
