/*
 * Turns an insert or update of a sync-details entity into a function of a database connection,
 * capturing the DAO implementation and the entity at construction. Invoking it casts the argument
 * to SQLiteConnection and returns Unit after the write call.
 */
package app.chat.storage;

import entity.SyncConversationApiDetailsEntity;
import kotlin.jvm.functions.Function1;
import androidx.sqlite.SQLiteConnection;
import kotlin.Unit;

// Runs the DAO's insert or update on the given connection, chosen by kind.
public final class SyncConversationDaoCallback implements Function1 {
    /**
     * 0 selects insert, and every other value, including 1, selects update.
     */
    public final int kind;
    public final PcSyncDetailsDao_Impl dao;
    public final SyncConversationApiDetailsEntity entity;

    public SyncConversationDaoCallback(PcSyncDetailsDao_Impl dao, SyncConversationApiDetailsEntity entity, int i) {
        this.kind = i;
        this.dao = dao;
        this.entity = entity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                SyncConversationApiDetailsEntity entity = this.entity;
                PcSyncDetailsDao_Impl.Companion.insertOnConnection(this.dao, entity, (SQLiteConnection) obj);
                return Unit.INSTANCE;
            default:
                SyncConversationApiDetailsEntity entity2 = this.entity;
                PcSyncDetailsDao_Impl.Companion.updateOnConnection(this.dao, entity2, (SQLiteConnection) obj);
                return Unit.INSTANCE;
        }
    }
}
