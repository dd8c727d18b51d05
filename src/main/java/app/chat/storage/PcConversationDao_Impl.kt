/*
 * Reads and writes the pc_conversation table for ConversationDao through Room's connection API.
 * Each public method runs inside performSuspending: queries are read-only without a transaction,
 * and changes are writable inside a transaction. Row writes go through three adapters whose SQL
 * and binding share the column order in COLUMNS and the positional binder bindAll. Reads map
 * result columns back by name in that same order. Single-row insert, update and delete are handed
 * to ConversationDaoCallback, while bulk deletes and queries pass lambdas, and the companion's
 * OnConnection helpers reach the private adapters from a connection the caller already holds.
 */
package app.chat.storage

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import app.conversations.data.ConversationEntity

class PcConversationDao_Impl(private val db: RoomDatabase) : ConversationDao {
    /**
     * Connection-level entry points to the private adapters; each takes a connection the caller
     * already holds, so it runs within whatever transaction that caller opened.
     */
    companion object { fun deleteOnConnection(dao: PcConversationDao_Impl, entity: ConversationEntity, connection: SQLiteConnection) { dao.deleteAdapter.handle(connection, entity) }
        fun insertAllOnConnection(dao: PcConversationDao_Impl, list: List<ConversationEntity>, connection: SQLiteConnection) { dao.insertAdapter.insert(connection, list) }
        fun insertOnConnection(dao: PcConversationDao_Impl, entity: ConversationEntity, connection: SQLiteConnection) { dao.insertAdapter.insert(connection, entity) }
        fun updateOnConnection(dao: PcConversationDao_Impl, entity: ConversationEntity, connection: SQLiteConnection) { dao.updateAdapter.handle(connection, entity) }
        /**
         * One column order serves the INSERT column list, the UPDATE SET list and the
         * result-column lookup in query. Adding or moving a column means changing bindAll's
         * offsets, query's constructor call and the 13 placeholders in the insert SQL together.
         */
        const val COLUMNS = "`userConversationId`,`id`,`name`,`description`,`displayPictureUrl`,`userId`,`conversationId`,`unreadCount`,`lastMessage`,`lastMessageAt`,`lastMessageAtDate`,`notificationStatus`,`isDeleted`"

        /** Binds the columns in COLUMNS order from [first]. */
        fun bindAll(statement: SQLiteStatement, entity: ConversationEntity, first: Int) {
            // With first = 1 these seven strings take indexes 1 to 7; unreadCount then goes to 8
            // and isDeleted to 13, matching the 13 names in COLUMNS.
            val texts = listOf(entity.userConversationId, entity.id, entity.name, entity.description, entity.displayPictureUrl, entity.userId, entity.conversationId)
            for ((i, value) in texts.withIndex()) bindText(statement, first + i, value)
            bindLong(statement, first + 7, entity.unreadCount?.toLong())
            bindText(statement, first + 8, entity.lastMessage)
            bindText(statement, first + 9, entity.lastMessageAt)
            bindLong(statement, first + 10, entity.lastMessageAtDate)
            // Booleans are stored as integers: true gives 1, false gives 0 and null gives SQL
            // NULL.
            bindLong(statement, first + 11, entity.notificationStatus?.let { if (it) 1L else 0L })
            bindLong(statement, first + 12, entity.isDeleted()?.let { if (it) 1L else 0L })
        }

        /**
         * Null goes to bindNull, so optional fields become SQL NULL instead of being passed to a
         * non-null bind.
         */
        fun bindText(statement: SQLiteStatement, index: Int, value: String?) { if (value == null) statement.bindNull(index) else statement.bindText(index, value) }
        fun bindLong(statement: SQLiteStatement, index: Int, value: Long?) { if (value == null) statement.bindNull(index) else statement.bindLong(index, value) }

        /** Runs [sql] with [args] bound as text; gives the rows read into entities. */
        fun query(connection: SQLiteConnection, sql: String, vararg args: String): List<ConversationEntity> {
            val statement = connection.prepare(sql)
            try {
                // Parameters are numbered from 1, so args[0] fills the first ?.
                for ((i, arg) in args.withIndex()) statement.bindText(i + 1, arg)
                // Column positions are looked up by name once per query, so SELECT * works
                // whatever the table's physical column order is; getColumnIndexOrThrow throws if a
                // name is absent from the result.
                val c = COLUMNS.split(",").map { getColumnIndexOrThrow(statement, it.trim('`')) }
                val rows = ArrayList<ConversationEntity>()
                while (statement.step()) {
                    // NULL cells map to null; for columns 11 and 12, any stored integer other than
                    // 0 reads back as true.
                    fun text(i: Int) = if (statement.isNull(c[i])) null else statement.getText(c[i])
                    fun long(i: Int) = if (statement.isNull(c[i])) null else statement.getLong(c[i])
                    // Constructor arguments follow COLUMNS order; userConversationId at c[0] is
                    // read as non-null text.
                    rows.add(ConversationEntity(statement.getText(c[0]), text(1), text(2), text(3), text(4), text(5), text(6),
                        long(7)?.toInt(), text(8), text(9), long(10), long(11)?.let { it != 0L }, long(12)?.let { it != 0L }))
                }
                return rows
            } finally {
                // Closing in finally frees the prepared statement even when binding, column lookup
                // or row mapping throws.
                statement.close()
            }
        }

        /** Runs a statement that changes rows, with [args] bound as text. */
        fun execute(connection: SQLiteConnection, sql: String, vararg args: String) {
            val statement = connection.prepare(sql)
            try {
                for ((i, arg) in args.withIndex()) statement.bindText(i + 1, arg)
                // A single step runs the change; no rows come back, and matching zero rows is not
                // an error.
                statement.step()
            } finally {
                statement.close()
            }
        }
    }
    private val insertAdapter: EntityInsertAdapter<ConversationEntity> = object : EntityInsertAdapter<ConversationEntity>() {
        // OR REPLACE deletes a row that conflicts on a unique or primary key and writes the new
        // one, so inserting an existing conversation overwrites it.
        override fun createQuery() = "INSERT OR REPLACE INTO `pc_conversation` ($COLUMNS) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)"
        override fun bind(statement: SQLiteStatement, entity: ConversationEntity) = bindAll(statement, entity, 1)
    }
    private val deleteAdapter: EntityDeleteOrUpdateAdapter<ConversationEntity> = object : EntityDeleteOrUpdateAdapter<ConversationEntity>() {
        override fun createQuery() = "DELETE FROM `pc_conversation` WHERE `userConversationId` = ?"
        override fun bind(statement: SQLiteStatement, entity: ConversationEntity) = statement.bindText(1, entity.userConversationId)
    }
    private val updateAdapter: EntityDeleteOrUpdateAdapter<ConversationEntity> = object : EntityDeleteOrUpdateAdapter<ConversationEntity>() {
        // Builds `userConversationId` = ?, through `isDeleted` = ? from COLUMNS, giving 13 SET
        // placeholders followed by the WHERE placeholder at index 14.
        override fun createQuery() = "UPDATE OR ABORT `pc_conversation` SET " + COLUMNS.split(",").joinToString(",") { "$it = ?" } + " WHERE `userConversationId` = ?"
        // bindAll fills indexes 1 to 13; index 14 repeats userConversationId so the row is found
        // by that value.
        override fun bind(statement: SQLiteStatement, entity: ConversationEntity) { bindAll(statement, entity, 1); statement.bindText(14, entity.userConversationId) }
    }
    /**
     * Runs in a write transaction; the work goes to ConversationDaoCallback with selector 1, while
     * insert passes 0 and update passes 2.
     */
    override suspend fun delete(entity: ConversationEntity) { performSuspending(db, isReadOnly = false, inTransaction = true, ConversationDaoCallback(this, entity, 1)) }
    override suspend fun deleteAll() { performSuspending(db, isReadOnly = false, inTransaction = true) { connection -> execute(connection, "DELETE FROM pc_conversation") } }
    override suspend fun deleteByConversationIdAndUserId(conversationId: String, userId: String) { performSuspending(db, isReadOnly = false, inTransaction = true) { connection -> execute(connection, "DELETE FROM pc_conversation WHERE conversationId = ? AND userId = ?", conversationId, userId) } }
    override suspend fun deleteById(id: String) { performSuspending(db, isReadOnly = false, inTransaction = true) { connection -> execute(connection, "DELETE FROM pc_conversation WHERE userConversationId = ?", id) } }
    override suspend fun deleteByUserId(userId: String) { performSuspending(db, isReadOnly = false, inTransaction = true) { connection -> execute(connection, "DELETE FROM pc_conversation WHERE userId = ?", userId) } }
    /**
     * SQLite sorts NULL below every value, so with DESC any rows lacking lastMessageAtDate come
     * last.
     */
    override suspend fun getAll() = performSuspending(db, isReadOnly = true, inTransaction = false) { connection -> query(connection, "SELECT * FROM pc_conversation ORDER BY lastMessageAtDate DESC") }
    /**
     * LIMIT 1 plus firstOrNull gives null when no row matches.
     */
    override suspend fun getByConversationIdAndUserId(conversationId: String, userId: String) = performSuspending(db, isReadOnly = true, inTransaction = false) { connection -> query(connection, "SELECT * FROM pc_conversation WHERE conversationId = ? AND userId = ? LIMIT 1", conversationId, userId).firstOrNull() }
    override suspend fun getById(id: String) = performSuspending(db, isReadOnly = true, inTransaction = false) { connection -> query(connection, "SELECT * FROM pc_conversation WHERE userConversationId = ? LIMIT 1", id).firstOrNull() }
    override suspend fun getByUserId(userId: String) = performSuspending(db, isReadOnly = true, inTransaction = false) { connection -> query(connection, "SELECT * FROM pc_conversation WHERE userId = ? ORDER BY lastMessageAtDate DESC", userId) }
    /**
     * The LiveData reruns the query whenever Room's invalidation tracker reports a change to
     * pc_conversation, so observers see writes to that table.
     */
    override fun getByUserIdLiveData(userId: String) = db.invalidationTracker.createLiveData(
        arrayOf("pc_conversation"), inTransaction = false, computeFunction = { connection: SQLiteConnection ->
            query(connection, "SELECT * FROM pc_conversation WHERE userId = ? ORDER BY lastMessageAtDate DESC", userId)
        }
    )
    /**
     * SUM skips NULL unreadCount values and yields NULL when no rows match, which COALESCE turns
     * into 0. For example, rows with 3 (isDeleted NULL), 5 (isDeleted 1) and NULL (isDeleted 0)
     * give 3.
     */
    override suspend fun getTotalUnreadCountForUser(userId: String) = performSuspending(db, isReadOnly = true, inTransaction = false) { connection ->
        val statement = connection.prepare("SELECT COALESCE(SUM(unreadCount), 0) FROM pc_conversation WHERE userId = ? AND (isDeleted IS NULL OR isDeleted = 0)")
        // An aggregate without GROUP BY returns one row, so the else 0 branch is only a fallback.
        try { statement.bindText(1, userId); if (statement.step()) statement.getLong(0).toInt() else 0 } finally { statement.close() }
    }
    override suspend fun insert(entity: ConversationEntity) { performSuspending(db, isReadOnly = false, inTransaction = true, ConversationDaoCallback(this, entity, 0)) }
    /**
     * The whole list is inserted in one transaction, so a failure on any row rolls back every row.
     */
    override suspend fun insertAll(list: List<ConversationEntity>) { performSuspending(db, isReadOnly = false, inTransaction = true) { connection -> insertAllOnConnection(this, list, connection) } }
    override suspend fun update(entity: ConversationEntity) { performSuspending(db, isReadOnly = false, inTransaction = true, ConversationDaoCallback(this, entity, 2)) }
}
