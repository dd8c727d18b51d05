package app.chat.storage

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.DBUtil
import androidx.sqlite.SQLiteConnection
import app.conversations.data.ConversationEntity
import app.data.iap.AppUserInsertAdapter
import app.data.iap.CrashUpdateAdapter
import app.data.iap.ExternalUserQuery
import app.storage.RoomBlock

class PcConversationDao_Impl(private val db: RoomDatabase) : ConversationDao {
    companion object { fun deleteOnConnection(dao: PcConversationDao_Impl, entity: ConversationEntity, connection: SQLiteConnection) { dao.deleteAdapter.handle(connection, entity) }
        fun insertAllOnConnection(dao: PcConversationDao_Impl, list: List<ConversationEntity>, connection: SQLiteConnection) { dao.insertAdapter.insert(connection, list) }
        fun insertOnConnection(dao: PcConversationDao_Impl, entity: ConversationEntity, connection: SQLiteConnection) { dao.insertAdapter.insert(connection, entity) }
        fun updateOnConnection(dao: PcConversationDao_Impl, entity: ConversationEntity, connection: SQLiteConnection) { dao.updateAdapter.handle(connection, entity) } }
    private val insertAdapter: EntityInsertAdapter<ConversationEntity> = AppUserInsertAdapter(5)
    private val deleteAdapter: EntityDeleteOrUpdateAdapter<ConversationEntity> = CrashUpdateAdapter(6)
    private val updateAdapter: EntityDeleteOrUpdateAdapter<ConversationEntity> = CrashUpdateAdapter(7)
    override suspend fun delete(entity: ConversationEntity) { DBUtil.performSuspending(db, isReadOnly = false, inTransaction = true) { connection -> deleteOnConnection(this, entity, connection) } }
    override suspend fun deleteAll() { DBUtil.performSuspending(db, isReadOnly = false, inTransaction = true, block = RoomBlock(2)) }
    override suspend fun deleteByConversationIdAndUserId(conversationId: String, userId: String) { DBUtil.performSuspending(db, isReadOnly = false, inTransaction = true, block = ExternalUserQuery(6, conversationId, userId)) }
    override suspend fun deleteById(id: String) { DBUtil.performSuspending(db, isReadOnly = false, inTransaction = true, block = AppSyncClientProvider(id, 1)) }
    override suspend fun deleteByUserId(userId: String) { DBUtil.performSuspending(db, isReadOnly = false, inTransaction = true, block = AppSyncClientProvider(userId, 2)) }
    override suspend fun getAll() = DBUtil.performSuspending(db, isReadOnly = true, inTransaction = false, block = RoomBlock(3))
    override suspend fun getByConversationIdAndUserId(conversationId: String, userId: String) = DBUtil.performSuspending(db, isReadOnly = true, inTransaction = false, block = ExternalUserQuery(5, conversationId, userId))
    override suspend fun getById(id: String) = DBUtil.performSuspending(db, isReadOnly = true, inTransaction = false, block = AppSyncClientProvider(id, 0))
    override suspend fun getByUserId(userId: String) = DBUtil.performSuspending(db, isReadOnly = true, inTransaction = false, block = AppSyncClientProvider(userId, 5))
    override fun getByUserIdLiveData(userId: String) = db.invalidationTracker.createLiveData(
        arrayOf("pc_conversation"), inTransaction = false, computeFunction = AppSyncClientProvider(
            userId, 4
        )
    )
    override suspend fun getTotalUnreadCountForUser(userId: String) = DBUtil.performSuspending(db, isReadOnly = true, inTransaction = false, block = AppSyncClientProvider(userId, 3))
    override suspend fun insert(entity: ConversationEntity) { DBUtil.performSuspending(db, isReadOnly = false, inTransaction = true) { connection -> insertOnConnection(this, entity, connection) } }
    override suspend fun insertAll(list: List<ConversationEntity>) { DBUtil.performSuspending(db, isReadOnly = false, inTransaction = true) { connection -> insertAllOnConnection(this, list, connection) } }
    override suspend fun update(entity: ConversationEntity) { DBUtil.performSuspending(db, isReadOnly = false, inTransaction = true) { connection -> updateOnConnection(this, entity, connection) } }
}
