/*
 * Builds, drops and checks the crash_table schema for Room at version 1. createAllTables creates
 * the table and writes the schema identity into room_master_table, and onOpen starts invalidation
 * tracking on each opened connection. onValidateSchema compares the live table with the expected
 * columns and reports any mismatch with both descriptions.
 */
package app.crash

import androidx.room.RoomOpenDelegate
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import com.albelix.crashTracker.CrashDatabase_Impl

/**
 * Schema version 1. The first hash is the same value that createAllTables writes into
 * room_master_table.
 */
internal class CrashDatabaseOpenDelegate(
  @JvmField val database: CrashDatabase_Impl,
) : RoomOpenDelegate(1, "48912b2885e33bf580a0eb9fecfd2882", "d827f736f7091982c3252b143bc19069") {
  override fun createAllTables(connection: SQLiteConnection) {
    // Only id and isSynced are NOT NULL. These types and nullabilities must match the columns
    // declared in onValidateSchema, or validation fails.
    connection.execSQL("CREATE TABLE IF NOT EXISTS `crash_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `timestamp` INTEGER, `stackTrace` TEXT, `reason` TEXT, `thread` TEXT, `userId` TEXT, `buildNumber` TEXT, `osVersion` TEXT, `appVersion` TEXT, `isSynced` INTEGER NOT NULL, `metaData` TEXT)")
    connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
    // The fixed row id 42 with INSERT OR REPLACE keeps a single identity row, even when this runs
    // again.
    connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '48912b2885e33bf580a0eb9fecfd2882')")
  }

  /**
   * Only crash_table is dropped, and room_master_table stays.
   */
  override fun dropAllTables(connection: SQLiteConnection) {
    connection.execSQL("DROP TABLE IF EXISTS `crash_table`")
  }

  override fun onCreate(connection: SQLiteConnection) {
  }

  override fun onOpen(connection: SQLiteConnection) {
    // Runs on every open, so invalidation tracking is set up for each new connection.
    database.initInvalidationTracker(connection)
  }

  override fun onPreMigrate(connection: SQLiteConnection) {
    // Runs before any migration step, clearing FTS sync triggers first.
    dropFtsSyncTriggers(connection)
  }

  override fun onPostMigrate(connection: SQLiteConnection) {
  }

  override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
    val _columnsCrashTable: MutableMap<String, TableInfo.Column> = mutableMapOf()
    // id is the only NOT NULL column besides isSynced, and it is primary-key position 1.
    _columnsCrashTable.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
    _columnsCrashTable.put("timestamp", TableInfo.Column("timestamp", "INTEGER", false, 0, null,
        TableInfo.CREATED_FROM_ENTITY))
    _columnsCrashTable.put("stackTrace", TableInfo.Column("stackTrace", "TEXT", false, 0, null,
        TableInfo.CREATED_FROM_ENTITY))
    _columnsCrashTable.put("reason", TableInfo.Column("reason", "TEXT", false, 0, null,
        TableInfo.CREATED_FROM_ENTITY))
    _columnsCrashTable.put("thread", TableInfo.Column("thread", "TEXT", false, 0, null,
        TableInfo.CREATED_FROM_ENTITY))
    _columnsCrashTable.put("userId", TableInfo.Column("userId", "TEXT", false, 0, null,
        TableInfo.CREATED_FROM_ENTITY))
    _columnsCrashTable.put("buildNumber", TableInfo.Column("buildNumber", "TEXT", false, 0, null,
        TableInfo.CREATED_FROM_ENTITY))
    _columnsCrashTable.put("osVersion", TableInfo.Column("osVersion", "TEXT", false, 0, null,
        TableInfo.CREATED_FROM_ENTITY))
    _columnsCrashTable.put("appVersion", TableInfo.Column("appVersion", "TEXT", false, 0, null,
        TableInfo.CREATED_FROM_ENTITY))
    _columnsCrashTable.put("isSynced", TableInfo.Column("isSynced", "INTEGER", true, 0, null,
        TableInfo.CREATED_FROM_ENTITY))
    _columnsCrashTable.put("metaData", TableInfo.Column("metaData", "TEXT", false, 0, null,
        TableInfo.CREATED_FROM_ENTITY))
    // No foreign keys or indices are expected, so adding an index to the table would fail this
    // check.
    val _foreignKeysCrashTable: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
    val _indicesCrashTable: MutableSet<TableInfo.Index> = mutableSetOf()
    val _infoCrashTable: TableInfo = TableInfo("crash_table", _columnsCrashTable, _foreignKeysCrashTable,
        _indicesCrashTable)
    val _existingCrashTable: TableInfo = TableInfo.Companion.read(connection, "crash_table")
    // On a mismatch, the message shows the expected and the found table so the differing column
    // can be spotted.
    if (!_infoCrashTable.equals(_existingCrashTable)) {
      return ValidationResult(false, """
            |crash_table(com.albelix.crashTracker.CrashEntity).
            | Expected:
            |${_infoCrashTable}
            | Found:
            |${_existingCrashTable}
            """.trimMargin())
    }
    return ValidationResult(true, null)
  }
}
