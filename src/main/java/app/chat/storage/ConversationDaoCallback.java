/*
 * Packages a conversation entity and its DAO implementation into a one-argument function that
 * takes a database connection, so a single-row write can be handed to code that supplies the
 * connection. Invoking it casts the argument to SQLiteConnection and returns Unit once the write
 * call returns.
 */
package app.chat.storage;

import app.conversations.data.ConversationEntity;
import kotlin.jvm.functions.Function1;
import androidx.sqlite.SQLiteConnection;
import kotlin.Unit;

// Runs one of the DAO's single-entity operations on the given connection, chosen by kind.
public final class ConversationDaoCallback implements Function1 {
    /**
     * 0 inserts, 1 deletes and any other value updates; this differs from the order
     * MessageDaoCallback uses.
     */
    public final int kind;
    public final PcConversationDao_Impl dao;
    public final ConversationEntity entity;

    public ConversationDaoCallback(PcConversationDao_Impl dao, ConversationEntity conversationEntity, int i) {
        this.kind = i;
        this.dao = dao;
        this.entity = conversationEntity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                PcConversationDao_Impl.Companion.insertOnConnection(this.dao, this.entity, (SQLiteConnection) obj);
                return Unit.INSTANCE;
            case 1:
                PcConversationDao_Impl.Companion.deleteOnConnection(this.dao, this.entity, (SQLiteConnection) obj);
                return Unit.INSTANCE;
            default:
                PcConversationDao_Impl.Companion.updateOnConnection(this.dao, this.entity, (SQLiteConnection) obj);
                return Unit.INSTANCE;
        }
    }
}
