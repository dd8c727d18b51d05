package app.chat.storage

import androidx.lifecycle.LiveData
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import app.conversations.data.ConversationEntity

/**
 * Room DAO for pc_conversation rows; the suspend methods run on Room's query thread.
 */
interface ConversationDao {
    /**
     * REPLACE deletes any row with a clashing key and inserts this one, so insert also works as an
     * upsert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: ConversationEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(entities: List<ConversationEntity>)

    @Update
    suspend fun update(entity: ConversationEntity)

    @Delete
    suspend fun delete(entity: ConversationEntity)

    /**
     * Removes a conversation for one user only; the same conversationId kept by other users stays.
     */
    @Query(value = "DELETE FROM pc_conversation WHERE conversationId = :conversationId AND userId = :userId")
    suspend fun deleteByConversationIdAndUserId(conversationId: String, userId: String)

    @Query(value = "SELECT * FROM pc_conversation WHERE conversationId = :conversationId AND userId = :userId LIMIT 1")
    suspend fun getByConversationIdAndUserId(conversationId: String, userId: String): ConversationEntity?

    /**
     * Newest activity first; the LiveData variant below runs the same query but re-emits when the
     * table changes.
     */
    @Query(value = "SELECT * FROM pc_conversation WHERE userId = :userId ORDER BY lastMessageAtDate DESC")
    suspend fun getByUserId(userId: String): List<ConversationEntity>

    @Query(value = "SELECT * FROM pc_conversation WHERE userId = :userId ORDER BY lastMessageAtDate DESC")
    fun getByUserIdLiveData(userId: String): LiveData<List<ConversationEntity>>

    /**
     * COALESCE turns the NULL that SUM gives over no rows into 0; rows whose isDeleted is NULL
     * count as not deleted.
     */
    @Query(value = "SELECT COALESCE(SUM(unreadCount), 0) FROM pc_conversation WHERE userId = :userId AND (isDeleted IS NULL OR isDeleted = 0)")
    suspend fun getTotalUnreadCountForUser(userId: String): Int

    /**
     * Covers every user, unlike the userId-filtered queries.
     */
    @Query(value = "SELECT * FROM pc_conversation ORDER BY lastMessageAtDate DESC")
    suspend fun getAll(): List<ConversationEntity>

    @Query(value = "SELECT * FROM pc_conversation WHERE userConversationId = :userConversationId LIMIT 1")
    suspend fun getById(userConversationId: String): ConversationEntity?

    @Query(value = "DELETE FROM pc_conversation WHERE userConversationId = :userConversationId")
    suspend fun deleteById(userConversationId: String)

    /**
     * Clears one user's conversations, such as when that user leaves.
     */
    @Query(value = "DELETE FROM pc_conversation WHERE userId = :userId")
    suspend fun deleteByUserId(userId: String)

    @Query(value = "DELETE FROM pc_conversation")
    suspend fun deleteAll()
}
