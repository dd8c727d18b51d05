/*
 * Declares Room access to pc_sync_conversation_api_details, whose rows are read by userId and
 * carry an unread counter that can be changed in place by SQL. Every method takes a Continuation
 * and so is a suspending call.
 */
package app.chat.storage;

import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import kotlin.coroutines.Continuation;
import entity.SyncConversationApiDetailsEntity;

public interface SyncConversationApiDetailsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract Object insert(SyncConversationApiDetailsEntity entity, Continuation continuation);

    @Update
    public abstract Object update(SyncConversationApiDetailsEntity entity, Continuation continuation);

    @Query(value = "SELECT * FROM pc_sync_conversation_api_details WHERE userId = :userId LIMIT 1")
    public abstract Object getByUserId(String userId, Continuation continuation);

    /**
     * A NULL count is treated as 0 and so becomes 1. A user with no row is left unchanged because
     * the UPDATE matches nothing.
     */
    @Query(value = "UPDATE pc_sync_conversation_api_details SET unreadCount = COALESCE(unreadCount, 0) + 1 WHERE userId = :userId")
    public abstract Object incrementUnreadCountByOne(String userId, Continuation continuation);

    /**
     * MAX clamps the result at zero, so a count of 2 reduced by 5 becomes 0 rather than -3; a NULL
     * count stays at 0.
     */
    @Query(value = "UPDATE pc_sync_conversation_api_details SET unreadCount = MAX(0, COALESCE(unreadCount, 0) - :value) WHERE userId = :userId")
    public abstract Object decrementUnreadCount(String userId, int value, Continuation continuation);

    @Query(value = "DELETE FROM pc_sync_conversation_api_details")
    public abstract Object deleteAll(Continuation continuation);
}
