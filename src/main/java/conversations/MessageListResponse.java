package conversations;

import java.util.ArrayList;

/**
 * A page of a conversation's messages.
 */
public class MessageListResponse {
    public ArrayList<MessageData> data;

    public ArrayList<MessageData> getData() {
        return data;
    }
}
