package app.chat.storage

import androidx.compose.foundation.text.input.internal.h1_2
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.DBUtil
import androidx.sqlite.SQLiteConnection
import entity.SyncConversationApiDetailsEntity
import app.data.iap.AppUserInsertAdapter
import app.data.iap.CrashUpdateAdapter
import app.storage.RoomBlock

class PcSyncDetailsDao_Impl(private val db: RoomDatabase) : SyncConversationApiDetailsDao {
    companion object { fun insertOnConnection(dao: PcSyncDetailsDao_Impl, entity: SyncConversationApiDetailsEntity, connection: SQLiteConnection) { dao.insertAdapter.insert(connection, entity) }
        fun updateOnConnection(dao: PcSyncDetailsDao_Impl, entity: SyncConversationApiDetailsEntity, connection: SQLiteConnection) { dao.updateAdapter.handle(connection, entity) } }
    private val insertAdapter: EntityInsertAdapter<SyncConversationApiDetailsEntity> = AppUserInsertAdapter(7)
    private val updateAdapter: EntityDeleteOrUpdateAdapter<SyncConversationApiDetailsEntity> = CrashUpdateAdapter(10)
    override suspend fun decrementUnreadCount(userId: String, count: Int) {
        DBUtil.performSuspending(db, isReadOnly = false, inTransaction = true, block = h1_2(count, userId))
    }
    override suspend fun deleteAll() {
        DBUtil.performSuspending(db, isReadOnly = false, inTransaction = true, block = RoomBlock(5))
    }
    override suspend fun getByUserId(userId: String) = DBUtil.performSuspending(db, isReadOnly = true, inTransaction = false, block = AppSyncClientProvider(userId, 9))
    override suspend fun incrementUnreadCountByOne(userId: String) {
        DBUtil.performSuspending(db, isReadOnly = false, inTransaction = true, block = AppSyncClientProvider(userId, 10))
    }
    override suspend fun insert(entity: SyncConversationApiDetailsEntity) {
        DBUtil.performSuspending(db, isReadOnly = false, inTransaction = true) { connection -> insertOnConnection(this, entity, connection) }
    }
    override suspend fun update(entity: SyncConversationApiDetailsEntity) {
        DBUtil.performSuspending(db, isReadOnly = false, inTransaction = true) { connection -> updateOnConnection(this, entity, connection) }
    }
}
