/*
 * Room data access for the pc_message table. Inserts overwrite a stored row with the same key.
 * Reads return a conversation's messages oldest first by createdTime, either all of them or only
 * those whose `to` is the given user. Every method suspends, so it must be called from a
 * coroutine.
 */
package app.chat.storage

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import entity.MessageEntity

interface MessageDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: MessageEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(entities: List<MessageEntity>)

    @Update
    suspend fun update(entity: MessageEntity)

    @Delete
    suspend fun delete(entity: MessageEntity)

    /**
     * `to` is backtick-quoted because TO is an SQL keyword.
     */
    @Query(value = "DELETE FROM pc_message WHERE conversationId = :conversationId AND `to` = :userId")
    suspend fun deleteByConversationIdAndTo(conversationId: String, userId: String)

    @Query(value = "SELECT * FROM pc_message WHERE conversationId = :conversationId AND `to` = :userId ORDER BY createdTime ASC")
    suspend fun getByConversationIdAndTo(conversationId: String, userId: String): List<MessageEntity>

    @Query(value = "SELECT * FROM pc_message WHERE conversationId = :conversationId ORDER BY createdTime ASC")
    suspend fun getByConversationId(conversationId: String): List<MessageEntity>

    /**
     * Returns null when no row has this id.
     */
    @Query(value = "SELECT * FROM pc_message WHERE id = :id LIMIT 1")
    suspend fun getById(id: String): MessageEntity?

    @Query(value = "DELETE FROM pc_message WHERE id = :id")
    suspend fun deleteById(id: String)

    @Query(value = "DELETE FROM pc_message")
    suspend fun deleteAll()
}
