package entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A message row of the chat database (pc_message), kept per recipient (`to`), with the times it
 * was received and read.
 */
@Entity(tableName = "pc_message")
public class MessageEntity {
    @PrimaryKey
    @NonNull
    public String id;
    public String conversationId;
    public String messageParts;
    public String createdTime;
    @ColumnInfo(name = "from")
    public String from;
    @ColumnInfo(name = "to")
    public String to;
    public String toExtId;
    public String campaignId;
    public String extCampaignId;
    public String extMessageId;
    public String receivedTime;
    public String readTime;
    public String messageType;

    public MessageEntity(@NonNull String id) {
        this.id = id;
    }
}
