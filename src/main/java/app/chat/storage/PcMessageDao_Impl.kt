/*
 * Reads and writes the pc_message table for MessageDao through Room's connection API, storing
 * every column as text. The NAMES list fixes one column order that drives the insert and update
 * SQL, the binding in bindAll via values, and the name lookup in query. Queries run read-only
 * without a transaction; writes run in a transaction. Single-row insert, update and delete are
 * delegated to MessageDaoCallback, while bulk deletes pass lambdas to execute. The companion's
 * OnConnection helpers expose the private adapters to callers that already hold a connection.
 */
package app.chat.storage

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import entity.MessageEntity

class PcMessageDao_Impl(private val db: RoomDatabase) : MessageDao {
    companion object { fun deleteOnConnection(dao: PcMessageDao_Impl, entity: MessageEntity, connection: SQLiteConnection) { dao.deleteAdapter.handle(connection, entity) }
        fun insertAllOnConnection(dao: PcMessageDao_Impl, list: List<MessageEntity>, connection: SQLiteConnection) { dao.insertAdapter.insert(connection, list) }
        fun insertOnConnection(dao: PcMessageDao_Impl, entity: MessageEntity, connection: SQLiteConnection) { dao.insertAdapter.insert(connection, entity) }
        fun updateOnConnection(dao: PcMessageDao_Impl, entity: MessageEntity, connection: SQLiteConnection) { dao.updateAdapter.handle(connection, entity) }
        /**
         * from and to are SQL keywords, so these names are wrapped in backticks wherever they
         * appear in SQL, as COLUMNS and the update SET list do.
         */
        val NAMES = listOf("id", "conversationId", "messageParts", "createdTime", "from", "to", "toExtId", "campaignId", "extCampaignId", "extMessageId", "receivedTime", "readTime", "messageType")
        val COLUMNS = NAMES.joinToString(",") { "`$it`" }

        /**
         * Fields must be listed in exactly the NAMES order: position i here is bound to parameter
         * i + 1 and read back from c[i].
         */
        fun values(entity: MessageEntity) = listOf(entity.id, entity.conversationId, entity.messageParts, entity.createdTime, entity.from, entity.to, entity.toExtId,
            entity.campaignId, entity.extCampaignId, entity.extMessageId, entity.receivedTime, entity.readTime, entity.messageType)

        fun bindAll(statement: SQLiteStatement, entity: MessageEntity) {
            // For example, id binds to 1 and messageType to 13; a null field becomes SQL NULL.
            for ((i, value) in values(entity).withIndex()) if (value == null) statement.bindNull(i + 1) else statement.bindText(i + 1, value)
        }

        /** Runs [sql] with [args] bound as text; gives the rows read into entities. */
        fun query(connection: SQLiteConnection, sql: String, vararg args: String): List<MessageEntity> {
            val statement = connection.prepare(sql)
            try {
                for ((i, arg) in args.withIndex()) statement.bindText(i + 1, arg)
                // Indexes are resolved by name, so the column order of SELECT * does not matter; a
                // missing column throws.
                val c = NAMES.map { getColumnIndexOrThrow(statement, it) }
                val rows = ArrayList<MessageEntity>()
                while (statement.step()) {
                    fun text(i: Int) = if (statement.isNull(c[i])) null else statement.getText(c[i])
                    // id comes through the constructor as non-null text; the other twelve fields
                    // are set afterwards and may be null.
                    val entity = MessageEntity(statement.getText(c[0]))
                    entity.conversationId = text(1); entity.messageParts = text(2); entity.createdTime = text(3); entity.from = text(4)
                    entity.to = text(5); entity.toExtId = text(6); entity.campaignId = text(7); entity.extCampaignId = text(8)
                    entity.extMessageId = text(9); entity.receivedTime = text(10); entity.readTime = text(11); entity.messageType = text(12)
                    rows.add(entity)
                }
                return rows
            } finally {
                statement.close()
            }
        }

        fun execute(connection: SQLiteConnection, sql: String, vararg args: String) {
            val statement = connection.prepare(sql)
            try {
                for ((i, arg) in args.withIndex()) statement.bindText(i + 1, arg)
                statement.step()
            } finally {
                statement.close()
            }
        }
    }
    private val insertAdapter: EntityInsertAdapter<MessageEntity> = object : EntityInsertAdapter<MessageEntity>() {
        // OR REPLACE overwrites any row that conflicts on a key, so re-inserting a message with
        // the same key replaces it.
        override fun createQuery() = "INSERT OR REPLACE INTO `pc_message` ($COLUMNS) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"
        override fun bind(statement: SQLiteStatement, entity: MessageEntity) = bindAll(statement, entity)
    }
    private val deleteAdapter: EntityDeleteOrUpdateAdapter<MessageEntity> = object : EntityDeleteOrUpdateAdapter<MessageEntity>() {
        override fun createQuery() = "DELETE FROM `pc_message` WHERE `id` = ?"
        override fun bind(statement: SQLiteStatement, entity: MessageEntity) = statement.bindText(1, entity.id)
    }
    private val updateAdapter: EntityDeleteOrUpdateAdapter<MessageEntity> = object : EntityDeleteOrUpdateAdapter<MessageEntity>() {
        // Produces 13 `name` = ? pairs plus the WHERE placeholder, so the id is bound again at
        // index 14.
        override fun createQuery() = "UPDATE OR ABORT `pc_message` SET " + NAMES.joinToString(",") { "`$it` = ?" } + " WHERE `id` = ?"
        override fun bind(statement: SQLiteStatement, entity: MessageEntity) { bindAll(statement, entity); statement.bindText(14, entity.id) }
    }
    /**
     * Delegates to MessageDaoCallback with selector 0; update passes 1 and insert 2, an order
     * unlike the conversation DAO's.
     */
    override suspend fun delete(entity: MessageEntity) { performSuspending(db, isReadOnly = false, inTransaction = true, MessageDaoCallback(this, entity, 0)) }
    override suspend fun deleteAll() { performSuspending(db, isReadOnly = false, inTransaction = true) { connection -> execute(connection, "DELETE FROM pc_message") } }
    /**
     * `to` is quoted because it is an SQL keyword.
     */
    override suspend fun deleteByConversationIdAndTo(conversationId: String, to: String) { performSuspending(db, isReadOnly = false, inTransaction = true) { connection -> execute(connection, "DELETE FROM pc_message WHERE conversationId = ? AND `to` = ?", conversationId, to) } }
    override suspend fun deleteById(id: String) { performSuspending(db, isReadOnly = false, inTransaction = true) { connection -> execute(connection, "DELETE FROM pc_message WHERE id = ?", id) } }
    /**
     * createdTime is text, so ascending order follows text comparison ("10" sorts before "9"),
     * which matches time order only when the strings share a sortable format.
     */
    override suspend fun getByConversationId(conversationId: String) = performSuspending(db, isReadOnly = true, inTransaction = false) { connection -> query(connection, "SELECT * FROM pc_message WHERE conversationId = ? ORDER BY createdTime ASC", conversationId) }
    override suspend fun getByConversationIdAndTo(conversationId: String, to: String) = performSuspending(db, isReadOnly = true, inTransaction = false) { connection -> query(connection, "SELECT * FROM pc_message WHERE conversationId = ? AND `to` = ? ORDER BY createdTime ASC", conversationId, to) }
    /**
     * Returns null when no message has this id.
     */
    override suspend fun getById(id: String) = performSuspending(db, isReadOnly = true, inTransaction = false) { connection -> query(connection, "SELECT * FROM pc_message WHERE id = ? LIMIT 1", id).firstOrNull() }
    override suspend fun insert(entity: MessageEntity) { performSuspending(db, isReadOnly = false, inTransaction = true, MessageDaoCallback(this, entity, 2)) }
    /**
     * One transaction covers the list, so a failed row rolls back all of them.
     */
    override suspend fun insertAll(list: List<MessageEntity>) { performSuspending(db, isReadOnly = false, inTransaction = true) { connection -> insertAllOnConnection(this, list, connection) } }
    override suspend fun update(entity: MessageEntity) { performSuspending(db, isReadOnly = false, inTransaction = true, MessageDaoCallback(this, entity, 1)) }
}
