/*
 * Lets the message DAO implementation hand a single-row write to code that supplies a database
 * connection, by capturing the DAO and the entity and taking the connection as the function
 * argument. The argument is cast to SQLiteConnection, so any other object fails with
 * ClassCastException.
 */
package app.chat.storage;

import entity.MessageEntity;
import kotlin.jvm.functions.Function1;
import androidx.sqlite.SQLiteConnection;
import kotlin.Unit;

// Runs one of the DAO's single-entity operations on the given connection, chosen by kind.
public final class MessageDaoCallback implements Function1 {
    /**
     * 0 deletes, 1 updates and any other value inserts, which is not the order
     * ConversationDaoCallback uses.
     */
    public final int kind;
    public final PcMessageDao_Impl dao;
    public final MessageEntity entity;

    public MessageDaoCallback(PcMessageDao_Impl dao, MessageEntity messageEntity, int i) {
        this.kind = i;
        this.dao = dao;
        this.entity = messageEntity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                PcMessageDao_Impl.Companion.deleteOnConnection(this.dao, this.entity, (SQLiteConnection) obj);
                return Unit.INSTANCE;
            case 1:
                PcMessageDao_Impl.Companion.updateOnConnection(this.dao, this.entity, (SQLiteConnection) obj);
                return Unit.INSTANCE;
            default:
                PcMessageDao_Impl.Companion.insertOnConnection(this.dao, this.entity, (SQLiteConnection) obj);
                return Unit.INSTANCE;
        }
    }
}
