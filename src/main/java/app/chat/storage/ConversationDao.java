/*
 * Declares the Room queries for the pc_conversation table, where each row links a conversationId
 * to a userId. Every method except getByUserIdLiveData takes a trailing Continuation. That makes
 * it a suspending call whose Object return is either the result or the coroutine suspension
 * marker. Inserts replace rows with a clashing key, updates and deletes match rows by primary key,
 * and list queries return the most recent lastMessageAtDate first.
 */
package app.chat.storage;

import androidx.lifecycle.LiveData;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import kotlin.coroutines.Continuation;
import app.conversations.data.ConversationEntity;

public interface ConversationDao {
    /**
     * REPLACE removes any row whose key already exists before writing the new one, so insert also
     * works as an upsert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract Object insert(ConversationEntity entity, Continuation continuation);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract Object insertAll(List<ConversationEntity> entities, Continuation continuation);

    @Update
    public abstract Object update(ConversationEntity entity, Continuation continuation);

    @Delete
    public abstract Object delete(ConversationEntity entity, Continuation continuation);

    @Query(value = "DELETE FROM pc_conversation WHERE conversationId = :conversationId AND userId = :userId")
    public abstract Object deleteByConversationIdAndUserId(String conversationId, String userId, Continuation continuation);

    /**
     * LIMIT 1 means at most one row comes back, even if several rows share the same conversation
     * and user pair.
     */
    @Query(value = "SELECT * FROM pc_conversation WHERE conversationId = :conversationId AND userId = :userId LIMIT 1")
    public abstract Object getByConversationIdAndUserId(String conversationId, String userId, Continuation continuation);

    @Query(value = "SELECT * FROM pc_conversation WHERE userId = :userId ORDER BY lastMessageAtDate DESC")
    public abstract Object getByUserId(String userId, Continuation continuation);

    /**
     * Runs the same query as getByUserId but returns LiveData, which Room re-runs whenever
     * pc_conversation changes, so it takes no Continuation.
     */
    @Query(value = "SELECT * FROM pc_conversation WHERE userId = :userId ORDER BY lastMessageAtDate DESC")
    public abstract LiveData getByUserIdLiveData(String userId);

    /**
     * COALESCE turns the NULL sum over zero rows into 0. Rows with isDeleted NULL or 0 are counted
     * and all others are left out, so unread counts 2 and 3 plus a deleted row with 4 give 5.
     */
    @Query(value = "SELECT COALESCE(SUM(unreadCount), 0) FROM pc_conversation WHERE userId = :userId AND (isDeleted IS NULL OR isDeleted = 0)")
    public abstract Object getTotalUnreadCountForUser(String userId, Continuation continuation);

    @Query(value = "SELECT * FROM pc_conversation ORDER BY lastMessageAtDate DESC")
    public abstract Object getAll(Continuation continuation);

    @Query(value = "SELECT * FROM pc_conversation WHERE userConversationId = :userConversationId LIMIT 1")
    public abstract Object getById(String userConversationId, Continuation continuation);

    @Query(value = "DELETE FROM pc_conversation WHERE userConversationId = :userConversationId")
    public abstract Object deleteById(String userConversationId, Continuation continuation);

    @Query(value = "DELETE FROM pc_conversation WHERE userId = :userId")
    public abstract Object deleteByUserId(String userId, Continuation continuation);

    @Query(value = "DELETE FROM pc_conversation")
    public abstract Object deleteAll(Continuation continuation);
}
