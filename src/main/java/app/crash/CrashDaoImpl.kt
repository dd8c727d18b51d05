/*
 * Stores and loads crash reports in the crash_table through Room. Inserts and updates go through
 * two statement adapters that share bindCrashColumns for parameters 2 to 11, so both rely on the
 * same column order as the table. Each write runs through performBlocking as a write inside a
 * transaction. Each read prepares its own statement, maps every row into a CrashReport and closes
 * the statement in a finally block. getAllCrashes finds columns by name because it selects *,
 * while getUnsyncedCrashes uses fixed positions that match its explicit column list.
 */
package app.crash

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

/**
 * The underscore-prefixed locals and the __db parameter would raise naming warnings, which this
 * annotation silences.
 */
@Suppress("NAME_SHADOWING", "LocalVariableName")
public class CrashDaoImpl(
    private val `__db`: RoomDatabase,
) : CrashDao {
    /**
     * Inserts a report as a new row: id 0 lets SQLite assign the next id.
     */
    private val __insertAdapterOfCrashEntity: EntityInsertAdapter<CrashReport> = object : EntityInsertAdapter<CrashReport>() {
        // OR ABORT makes a constraint violation, such as a nonzero id that already exists, abort
        // the statement so the insert throws instead of overwriting the row.
        protected override fun createQuery(): String =
            "INSERT OR ABORT INTO `crash_table` (`id`,`timestamp`,`stackTrace`,`reason`,`thread`,`userId`,`buildNumber`,`osVersion`,`appVersion`,`isSynced`,`metaData`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?)"

        protected override fun bind(statement: SQLiteStatement, entity: CrashReport) {
            // Parameter 1 is the id and bindCrashColumns fills the other ten, so all 11
            // placeholders are bound.
            statement.bindLong(1, entity.id.toLong())
            bindCrashColumns(statement, entity)
        }
    }

    /**
     * Rewrites every column of the row whose id equals the report's id; if no row has that id,
     * nothing changes and no error is raised.
     */
    private val __updateAdapterOfCrashEntity: EntityDeleteOrUpdateAdapter<CrashReport> = object : EntityDeleteOrUpdateAdapter<CrashReport>() {
        protected override fun createQuery(): String =
            "UPDATE OR ABORT `crash_table` SET `id` = ?,`timestamp` = ?,`stackTrace` = ?,`reason` = ?,`thread` = ?,`userId` = ?,`buildNumber` = ?,`osVersion` = ?,`appVersion` = ?,`isSynced` = ?,`metaData` = ? WHERE `id` = ?"

        protected override fun bind(statement: SQLiteStatement, entity: CrashReport) {
            statement.bindLong(1, entity.id.toLong())
            bindCrashColumns(statement, entity)
            // Parameter 12 feeds the WHERE clause with the same id as parameter 1, so the id
            // column is set to its current value.
            statement.bindLong(12, entity.id.toLong())
        }
    }

    /** Binds columns 2 to 11 (timestamp to metaData) of a report, in the table's order. */
    private fun bindCrashColumns(statement: SQLiteStatement, entity: CrashReport) {
        // A null timestamp is stored as SQL NULL, since the column allows nulls.
        val timestamp = entity.timestamp
        if (timestamp == null) statement.bindNull(2) else statement.bindLong(2, timestamp)
        // The seven text fields follow the table order and index i maps to parameter 3 + i, so
        // stackTrace goes to 3 and appVersion to 9. Reordering this array shifts values into the
        // wrong columns.
        val texts = arrayOf(entity.stackTrace, entity.reason, entity.thread, entity.userId, entity.buildNumber, entity.osVersion, entity.appVersion)
        for (i in texts.indices) {
            val text = texts[i]
            if (text == null) statement.bindNull(3 + i) else statement.bindText(3 + i, text)
        }
        // The isSynced column is NOT NULL, so a null flag is stored as 0, the same as false, and
        // such a report is later returned by getUnsyncedCrashes.
        statement.bindLong(10, if (entity.synced == true) 1L else 0L)
        val metaData = entity.metaData
        if (metaData == null) statement.bindNull(11) else statement.bindText(11, metaData)
    }

    /**
     * Runs on the calling thread as a write inside a transaction, so an abort from a duplicate id
     * comes back to the caller as an exception.
     */
    public override fun insertCrash(crash: CrashReport): Unit = performBlocking(__db, false, true) {
            _connection ->
        __insertAdapterOfCrashEntity.insert(_connection, crash)
    }

    /**
     * handle returns the number of rows it changed, and that count is dropped here.
     */
    public override fun updateCrash(crash: CrashReport): Unit = performBlocking(__db, false, true) {
            _connection ->
        __updateAdapterOfCrashEntity.handle(_connection, crash)
    }

    /**
     * SQLite sorts NULL below every number, so in descending order reports without a timestamp
     * come last.
     */
    public override fun getAllCrashes(): List<CrashReport> {
        val _sql: String = "SELECT * FROM crash_table ORDER BY timestamp DESC"
        // Read-only and without a transaction, on the calling thread.
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // Each lookup throws if the column is missing from the result, so a schema
                // mismatch fails before any row is read.
                val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
                val _columnIndexOfStackTrace: Int = getColumnIndexOrThrow(_stmt, "stackTrace")
                val _columnIndexOfReason: Int = getColumnIndexOrThrow(_stmt, "reason")
                val _columnIndexOfThread: Int = getColumnIndexOrThrow(_stmt, "thread")
                val _columnIndexOfUserId: Int = getColumnIndexOrThrow(_stmt, "userId")
                val _columnIndexOfBuildNumber: Int = getColumnIndexOrThrow(_stmt, "buildNumber")
                val _columnIndexOfOsVersion: Int = getColumnIndexOrThrow(_stmt, "osVersion")
                val _columnIndexOfAppVersion: Int = getColumnIndexOrThrow(_stmt, "appVersion")
                val _columnIndexOfIsSynced: Int = getColumnIndexOrThrow(_stmt, "isSynced")
                val _columnIndexOfMetaData: Int = getColumnIndexOrThrow(_stmt, "metaData")
                val _result: MutableList<CrashReport> = mutableListOf()
                // step returns false once the rows are used up, so an empty table yields an empty
                // list.
                while (_stmt.step()) {
                    val _item: CrashReport
                    val _tmpId: Long
                    // The id column is NOT NULL, so it is read without a null check.
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpTimestamp: Long?
                    if (_stmt.isNull(_columnIndexOfTimestamp)) {
                        _tmpTimestamp = null
                    } else {
                        _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
                    }
                    val _tmpStackTrace: String?
                    if (_stmt.isNull(_columnIndexOfStackTrace)) {
                        _tmpStackTrace = null
                    } else {
                        _tmpStackTrace = _stmt.getText(_columnIndexOfStackTrace)
                    }
                    val _tmpReason: String?
                    if (_stmt.isNull(_columnIndexOfReason)) {
                        _tmpReason = null
                    } else {
                        _tmpReason = _stmt.getText(_columnIndexOfReason)
                    }
                    val _tmpThread: String?
                    if (_stmt.isNull(_columnIndexOfThread)) {
                        _tmpThread = null
                    } else {
                        _tmpThread = _stmt.getText(_columnIndexOfThread)
                    }
                    val _tmpUserId: String?
                    if (_stmt.isNull(_columnIndexOfUserId)) {
                        _tmpUserId = null
                    } else {
                        _tmpUserId = _stmt.getText(_columnIndexOfUserId)
                    }
                    val _tmpBuildNumber: String?
                    if (_stmt.isNull(_columnIndexOfBuildNumber)) {
                        _tmpBuildNumber = null
                    } else {
                        _tmpBuildNumber = _stmt.getText(_columnIndexOfBuildNumber)
                    }
                    val _tmpOsVersion: String?
                    if (_stmt.isNull(_columnIndexOfOsVersion)) {
                        _tmpOsVersion = null
                    } else {
                        _tmpOsVersion = _stmt.getText(_columnIndexOfOsVersion)
                    }
                    val _tmpAppVersion: String?
                    if (_stmt.isNull(_columnIndexOfAppVersion)) {
                        _tmpAppVersion = null
                    } else {
                        _tmpAppVersion = _stmt.getText(_columnIndexOfAppVersion)
                    }
                    val _tmpIsSynced: Int
                    // isSynced is NOT NULL and the bind code writes only 0 or 1, so no null check
                    // is needed.
                    _tmpIsSynced = _stmt.getLong(_columnIndexOfIsSynced).toInt()
                    val _tmpMetaData: String?
                    if (_stmt.isNull(_columnIndexOfMetaData)) {
                        _tmpMetaData = null
                    } else {
                        _tmpMetaData = _stmt.getText(_columnIndexOfMetaData)
                    }
                    // Arguments are positional and must follow the constructor's parameter order.
                    _item = CrashReport(_tmpId,_tmpTimestamp,_tmpStackTrace,_tmpReason,_tmpThread,_tmpUserId,_tmpBuildNumber,_tmpOsVersion,_tmpAppVersion,_tmpIsSynced,_tmpMetaData)
                    _result.add(_item)
                }
                _result
            } finally {
                // The statement is closed even when a lookup or the mapping throws.
                _stmt.close()
            }
        }
    }

    public override fun getUnsyncedCrashes(): List<CrashReport> {
        // Has no ORDER BY, so rows come back in whatever order SQLite returns them.
        val _sql: String = "SELECT id, timestamp, stackTrace, reason, thread, userId, buildNumber, osVersion, appVersion, isSynced, metaData FROM crash_table WHERE isSynced = 0"
        return performBlocking(__db, true, false) { _connection ->
            val _stmt: SQLiteStatement = _connection.prepare(_sql)
            try {
                // These indices are the positions in the SELECT list above, so inserting a column
                // there means shifting every later index.
                val _columnIndexOfId: Int = 0
                val _columnIndexOfTimestamp: Int = 1
                val _columnIndexOfStackTrace: Int = 2
                val _columnIndexOfReason: Int = 3
                val _columnIndexOfThread: Int = 4
                val _columnIndexOfUserId: Int = 5
                val _columnIndexOfBuildNumber: Int = 6
                val _columnIndexOfOsVersion: Int = 7
                val _columnIndexOfAppVersion: Int = 8
                val _columnIndexOfIsSynced: Int = 9
                val _columnIndexOfMetaData: Int = 10
                val _result: MutableList<CrashReport> = mutableListOf()
                while (_stmt.step()) {
                    val _item: CrashReport
                    val _tmpId: Long
                    _tmpId = _stmt.getLong(_columnIndexOfId)
                    val _tmpTimestamp: Long?
                    if (_stmt.isNull(_columnIndexOfTimestamp)) {
                        _tmpTimestamp = null
                    } else {
                        _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp)
                    }
                    val _tmpStackTrace: String?
                    if (_stmt.isNull(_columnIndexOfStackTrace)) {
                        _tmpStackTrace = null
                    } else {
                        _tmpStackTrace = _stmt.getText(_columnIndexOfStackTrace)
                    }
                    val _tmpReason: String?
                    if (_stmt.isNull(_columnIndexOfReason)) {
                        _tmpReason = null
                    } else {
                        _tmpReason = _stmt.getText(_columnIndexOfReason)
                    }
                    val _tmpThread: String?
                    if (_stmt.isNull(_columnIndexOfThread)) {
                        _tmpThread = null
                    } else {
                        _tmpThread = _stmt.getText(_columnIndexOfThread)
                    }
                    val _tmpUserId: String?
                    if (_stmt.isNull(_columnIndexOfUserId)) {
                        _tmpUserId = null
                    } else {
                        _tmpUserId = _stmt.getText(_columnIndexOfUserId)
                    }
                    val _tmpBuildNumber: String?
                    if (_stmt.isNull(_columnIndexOfBuildNumber)) {
                        _tmpBuildNumber = null
                    } else {
                        _tmpBuildNumber = _stmt.getText(_columnIndexOfBuildNumber)
                    }
                    val _tmpOsVersion: String?
                    if (_stmt.isNull(_columnIndexOfOsVersion)) {
                        _tmpOsVersion = null
                    } else {
                        _tmpOsVersion = _stmt.getText(_columnIndexOfOsVersion)
                    }
                    val _tmpAppVersion: String?
                    if (_stmt.isNull(_columnIndexOfAppVersion)) {
                        _tmpAppVersion = null
                    } else {
                        _tmpAppVersion = _stmt.getText(_columnIndexOfAppVersion)
                    }
                    val _tmpIsSynced: Int
                    _tmpIsSynced = _stmt.getLong(_columnIndexOfIsSynced).toInt()
                    val _tmpMetaData: String?
                    if (_stmt.isNull(_columnIndexOfMetaData)) {
                        _tmpMetaData = null
                    } else {
                        _tmpMetaData = _stmt.getText(_columnIndexOfMetaData)
                    }
                    _item =
                            CrashReport(_tmpId,_tmpTimestamp,_tmpStackTrace,_tmpReason,_tmpThread,_tmpUserId,_tmpBuildNumber,_tmpOsVersion,_tmpAppVersion,_tmpIsSynced,_tmpMetaData)
                    _result.add(_item)
                }
                _result
            } finally {
                _stmt.close()
            }
        }
    }

    /**
     * Lists the converter classes Room must supply to this DAO, taken from CrashTypeConverters.
     */
    public companion object {
        @JvmStatic
        public fun getRequiredConverters(): List<KClass<*>> = CrashTypeConverters().requiredConverters
    }
}
