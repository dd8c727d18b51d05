/*
 * Declares the Room queries for the pc_message table. Each method takes a trailing Continuation,
 * making it a suspending call whose Object return is the result or a suspension marker. Inserts
 * replace rows with a clashing key, and message lists come back oldest first by createdTime.
 */
package app.chat.storage;

import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import kotlin.coroutines.Continuation;
import entity.MessageEntity;

public interface MessageDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract Object insert(MessageEntity entity, Continuation continuation);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    public abstract Object insertAll(List<MessageEntity> entities, Continuation continuation);

    @Update
    public abstract Object update(MessageEntity entity, Continuation continuation);

    @Delete
    public abstract Object delete(MessageEntity entity, Continuation continuation);

    /**
     * `to` is backquoted because TO is an SQL keyword; only rows of this conversation whose to
     * column equals userId are removed.
     */
    @Query(value = "DELETE FROM pc_message WHERE conversationId = :conversationId AND `to` = :userId")
    public abstract Object deleteByConversationIdAndTo(String conversationId, String userId, Continuation continuation);

    @Query(value = "SELECT * FROM pc_message WHERE conversationId = :conversationId AND `to` = :userId ORDER BY createdTime ASC")
    public abstract Object getByConversationIdAndTo(String conversationId, String userId, Continuation continuation);

    /**
     * Unlike getByConversationIdAndTo, this returns the conversation's messages whatever their to
     * value.
     */
    @Query(value = "SELECT * FROM pc_message WHERE conversationId = :conversationId ORDER BY createdTime ASC")
    public abstract Object getByConversationId(String conversationId, Continuation continuation);

    @Query(value = "SELECT * FROM pc_message WHERE id = :id LIMIT 1")
    public abstract Object getById(String id, Continuation continuation);

    @Query(value = "DELETE FROM pc_message WHERE id = :id")
    public abstract Object deleteById(String id, Continuation continuation);

    @Query(value = "DELETE FROM pc_message")
    public abstract Object deleteAll(Continuation continuation);
}
