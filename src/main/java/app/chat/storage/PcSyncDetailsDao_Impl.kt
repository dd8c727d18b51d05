/*
 * Stores sync state keyed by userId in pc_sync_conversation_api_details: an unread count, text
 * sync times and a pagination id. Full-row insert and update go through adapters that share
 * bindAll's column order and run via SyncConversationDaoCallback. The unread counter is changed in
 * place with arithmetic SQL through execute. getByUserId reads a row back through
 * getByUserIdOnConnection, which the companion also exposes to callers already holding a
 * connection.
 */
package app.chat.storage

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import entity.SyncConversationApiDetailsEntity

class PcSyncDetailsDao_Impl(private val db: RoomDatabase) : SyncConversationApiDetailsDao {
    companion object { fun insertOnConnection(dao: PcSyncDetailsDao_Impl, entity: SyncConversationApiDetailsEntity, connection: SQLiteConnection) { dao.insertAdapter.insert(connection, entity) }
        fun updateOnConnection(dao: PcSyncDetailsDao_Impl, entity: SyncConversationApiDetailsEntity, connection: SQLiteConnection) { dao.updateAdapter.handle(connection, entity) }
        /**
         * This order is shared by insert, update and reading: indexes 1 to 5 in bindAll and c[0]
         * to c[4] in getByUserIdOnConnection follow it.
         */
        const val COLUMNS = "`userId`,`unreadCount`,`lastSyncTime`,`lastUpdatedSyncTimeForUpdateConvOnEdit`,`paginationConversationId`"

        fun bindAll(statement: SQLiteStatement, entity: SyncConversationApiDetailsEntity) {
            statement.bindText(1, entity.userId)
            val count = entity.unreadCount
            // unreadCount is the only integer column; null becomes SQL NULL.
            if (count == null) statement.bindNull(2) else statement.bindLong(2, count.toLong())
            for ((i, value) in listOf(entity.lastSyncTime, entity.lastUpdatedSyncTimeForUpdateConvOnEdit, entity.paginationConversationId).withIndex()) {
                // The three text fields fill parameters 3, 4 and 5.
                if (value == null) statement.bindNull(i + 3) else statement.bindText(i + 3, value)
            }
        }

        /** Runs a statement that changes rows; [args] are bound in order, numbers as integers. */
        fun execute(connection: SQLiteConnection, sql: String, vararg args: Any) {
            val statement = connection.prepare(sql)
            try {
                // Int arguments bind as integers so the SQL arithmetic works on numbers; every
                // other argument is bound as text via toString.
                for ((i, arg) in args.withIndex()) if (arg is Int) statement.bindLong(i + 1, arg.toLong()) else statement.bindText(i + 1, arg.toString())
                statement.step()
            } finally {
                statement.close()
            }
        }

        fun getByUserIdOnConnection(connection: SQLiteConnection, userId: String): SyncConversationApiDetailsEntity? {
            val statement = connection.prepare("SELECT * FROM pc_sync_conversation_api_details WHERE userId = ? LIMIT 1")
            try {
                statement.bindText(1, userId)
                // With no matching row, the method returns null before any column lookup.
                if (!statement.step()) return null
                // Looked up by name after the first step, so the column order of SELECT * does not
                // matter.
                val c = COLUMNS.split(",").map { getColumnIndexOrThrow(statement, it.trim('`')) }
                fun text(i: Int) = if (statement.isNull(c[i])) null else statement.getText(c[i])
                val entity = SyncConversationApiDetailsEntity(statement.getText(c[0]))
                // The stored integer is narrowed to Int; NULL stays null.
                entity.unreadCount = if (statement.isNull(c[1])) null else statement.getLong(c[1]).toInt()
                entity.lastSyncTime = text(2)
                entity.lastUpdatedSyncTimeForUpdateConvOnEdit = text(3)
                entity.paginationConversationId = text(4)
                return entity
            } finally {
                statement.close()
            }
        }
    }
    private val insertAdapter: EntityInsertAdapter<SyncConversationApiDetailsEntity> = object : EntityInsertAdapter<SyncConversationApiDetailsEntity>() {
        // OR REPLACE replaces any conflicting row, so insert also serves as an overwrite.
        override fun createQuery() = "INSERT OR REPLACE INTO `pc_sync_conversation_api_details` ($COLUMNS) VALUES (?,?,?,?,?)"
        override fun bind(statement: SQLiteStatement, entity: SyncConversationApiDetailsEntity) = bindAll(statement, entity)
    }
    private val updateAdapter: EntityDeleteOrUpdateAdapter<SyncConversationApiDetailsEntity> = object : EntityDeleteOrUpdateAdapter<SyncConversationApiDetailsEntity>() {
        override fun createQuery() = "UPDATE OR ABORT `pc_sync_conversation_api_details` SET " + COLUMNS.split(",").joinToString(",") { "$it = ?" } + " WHERE `userId` = ?"
        // bindAll fills the five SET placeholders; index 6 is the WHERE userId.
        override fun bind(statement: SQLiteStatement, entity: SyncConversationApiDetailsEntity) { bindAll(statement, entity); statement.bindText(6, entity.userId) }
    }
    override suspend fun decrementUnreadCount(userId: String, count: Int) {
        // COALESCE treats a NULL count as 0 and MAX clamps at 0: a count of 3 minus 5 gives 0, and
        // 7 minus 2 gives 5. With no row for userId, nothing changes.
        performSuspending(db, isReadOnly = false, inTransaction = true) { connection -> execute(connection, "UPDATE pc_sync_conversation_api_details SET unreadCount = MAX(0, COALESCE(unreadCount, 0) - ?) WHERE userId = ?", count, userId) }
    }
    override suspend fun deleteAll() {
        performSuspending(db, isReadOnly = false, inTransaction = true) { connection -> execute(connection, "DELETE FROM pc_sync_conversation_api_details") }
    }
    override suspend fun getByUserId(userId: String) = performSuspending(db, isReadOnly = true, inTransaction = false) { connection -> getByUserIdOnConnection(connection, userId) }
    override suspend fun incrementUnreadCountByOne(userId: String) {
        // A NULL count becomes 1; with no row for userId nothing changes, since this statement
        // never inserts.
        performSuspending(db, isReadOnly = false, inTransaction = true) { connection -> execute(connection, "UPDATE pc_sync_conversation_api_details SET unreadCount = COALESCE(unreadCount, 0) + 1 WHERE userId = ?", userId) }
    }
    override suspend fun insert(entity: SyncConversationApiDetailsEntity) {
        // Delegates to SyncConversationDaoCallback with selector 0; update passes 1.
        performSuspending(db, isReadOnly = false, inTransaction = true, SyncConversationDaoCallback(this, entity, 0))
    }
    override suspend fun update(entity: SyncConversationApiDetailsEntity) {
        performSuspending(db, isReadOnly = false, inTransaction = true, SyncConversationDaoCallback(this, entity, 1))
    }
}
