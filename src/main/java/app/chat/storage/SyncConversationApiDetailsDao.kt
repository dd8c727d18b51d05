/*
 * Room data access for pc_sync_conversation_api_details, which holds one row per userId with that
 * user's unread count. The two UPDATE queries change the count inside SQL without reading the row
 * first.
 */
package app.chat.storage

import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import entity.SyncConversationApiDetailsEntity

interface SyncConversationApiDetailsDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: SyncConversationApiDetailsEntity)

    @Update
    suspend fun update(entity: SyncConversationApiDetailsEntity)

    @Query(value = "SELECT * FROM pc_sync_conversation_api_details WHERE userId = :userId LIMIT 1")
    suspend fun getByUserId(userId: String): SyncConversationApiDetailsEntity?

    @Query(value = "UPDATE pc_sync_conversation_api_details SET unreadCount = COALESCE(unreadCount, 0) + 1 WHERE userId = :userId")
    suspend fun incrementUnreadCountByOne(userId: String)

    /**
     * COALESCE reads a null count as 0, and MAX keeps the result from going below 0. For example,
     * a count of 3 decremented by 5 becomes 0.
     */
    @Query(value = "UPDATE pc_sync_conversation_api_details SET unreadCount = MAX(0, COALESCE(unreadCount, 0) - :value) WHERE userId = :userId")
    suspend fun decrementUnreadCount(userId: String, value: Int)

    @Query(value = "DELETE FROM pc_sync_conversation_api_details")
    suspend fun deleteAll()
}
