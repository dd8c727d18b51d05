package entity;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * Per-user sync state of the chat database (pc_sync_conversation_api_details): the total unread
 * count, the time conversations were last synced, the last sync of edited conversations and where
 * paging of the conversation list goes on.
 */
@Entity(tableName = "pc_sync_conversation_api_details")
public class SyncConversationApiDetailsEntity {
    @PrimaryKey
    @NonNull
    public String userId;
    public Integer unreadCount;
    public String lastSyncTime;
    public String lastUpdatedSyncTimeForUpdateConvOnEdit;
    public String paginationConversationId;

    public SyncConversationApiDetailsEntity(@NonNull String userId) {
        this.userId = userId;
    }
}
