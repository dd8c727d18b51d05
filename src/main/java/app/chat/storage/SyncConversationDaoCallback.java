package app.chat.storage;

import entity.SyncConversationApiDetailsEntity;
import kotlin.jvm.functions.Function1;
import sqlite.SQLiteConnection;

// Runs the DAO's insert or update on the given connection, chosen by kind.
public final class SyncConversationDaoCallback implements Function1 {
    /**
     * 0 runs insert and any other value runs update.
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
                return PcSyncDetailsDao_Impl.insert$lambda$1(this.dao, entity, (SQLiteConnection) obj);
            default:
                SyncConversationApiDetailsEntity entity2 = this.entity;
                // Any kind other than 0 runs an update.
                return PcSyncDetailsDao_Impl.update$lambda$3(this.dao, entity2, (SQLiteConnection) obj);
        }
    }
}
