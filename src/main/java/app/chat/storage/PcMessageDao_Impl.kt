package app.chat.storage

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.DBUtil
import androidx.sqlite.SQLiteConnection
import entity.MessageEntity
import app.data.iap.AppUserInsertAdapter
import app.data.iap.CrashUpdateAdapter
import app.data.iap.ExternalUserQuery
import app.storage.RoomBlock

class PcMessageDao_Impl(private val db: RoomDatabase) : MessageDao {
    companion object { fun deleteOnConnection(dao: PcMessageDao_Impl, entity: MessageEntity, connection: SQLiteConnection) { dao.deleteAdapter.handle(connection, entity) }
        fun insertAllOnConnection(dao: PcMessageDao_Impl, list: List<MessageEntity>, connection: SQLiteConnection) { dao.insertAdapter.insert(connection, list) }
        fun insertOnConnection(dao: PcMessageDao_Impl, entity: MessageEntity, connection: SQLiteConnection) { dao.insertAdapter.insert(connection, entity) }
        fun updateOnConnection(dao: PcMessageDao_Impl, entity: MessageEntity, connection: SQLiteConnection) { dao.updateAdapter.handle(connection, entity) } }
    private val insertAdapter: EntityInsertAdapter<MessageEntity> = AppUserInsertAdapter(6)
    private val deleteAdapter: EntityDeleteOrUpdateAdapter<MessageEntity> = CrashUpdateAdapter(8)
    private val updateAdapter: EntityDeleteOrUpdateAdapter<MessageEntity> = CrashUpdateAdapter(9)
    override suspend fun delete(entity: MessageEntity) { DBUtil.performSuspending(db, isReadOnly = false, inTransaction = true) { connection -> deleteOnConnection(this, entity, connection) } }
    override suspend fun deleteAll() { DBUtil.performSuspending(db, isReadOnly = false, inTransaction = true, block = RoomBlock(4)) }
    override suspend fun deleteByConversationIdAndTo(conversationId: String, to: String) { DBUtil.performSuspending(db, isReadOnly = false, inTransaction = true, block = ExternalUserQuery(8, conversationId, to)) }
    override suspend fun deleteById(id: String) { DBUtil.performSuspending(db, isReadOnly = false, inTransaction = true, block = AppSyncClientProvider(id, 6)) }
    override suspend fun getByConversationId(conversationId: String) = DBUtil.performSuspending(db, isReadOnly = true, inTransaction = false, block = AppSyncClientProvider(conversationId, 7))
    override suspend fun getByConversationIdAndTo(conversationId: String, to: String) = DBUtil.performSuspending(db, isReadOnly = true, inTransaction = false, block = ExternalUserQuery(7, conversationId, to))
    override suspend fun getById(id: String) = DBUtil.performSuspending(db, isReadOnly = true, inTransaction = false, block = AppSyncClientProvider(id, 8))
    override suspend fun insert(entity: MessageEntity) { DBUtil.performSuspending(db, isReadOnly = false, inTransaction = true) { connection -> insertOnConnection(this, entity, connection) } }
    override suspend fun insertAll(list: List<MessageEntity>) { DBUtil.performSuspending(db, isReadOnly = false, inTransaction = true) { connection -> insertAllOnConnection(this, list, connection) } }
    override suspend fun update(entity: MessageEntity) { DBUtil.performSuspending(db, isReadOnly = false, inTransaction = true) { connection -> updateOnConnection(this, entity, connection) } }
}
