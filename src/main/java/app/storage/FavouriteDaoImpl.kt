/*
 * Implements FavouriteDao on the mf_favourite table, running each call inside Room's
 * performSuspending with a connection that it hands to the statement code. Writes ask for a
 * writable connection inside a transaction, and the three reads ask for a read-only connection
 * without one. Entity-based writes go through three adapter fields, which private companion
 * helpers reach by taking the DAO instance. Reads and key-based deletes prepare SQL directly, bind
 * arguments by 1-based index, step the statement and close it in a finally block. Each read maps
 * rows column by column into FavouriteEntity and turns SQL NULL into null for name and the four
 * meta columns.
 */
package app.storage

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import app.data.iap.AppUserInsertAdapter
import app.data.iap.CrashUpdateAdapter
import app.favourites.FavouriteEntity as MFFavouriteEntity

/**
 * The only state is the database and three adapters, all fixed at construction; no statement
 * outlives a single method call, because each is prepared inside a performSuspending block and
 * closed before that block ends.
 */
class FavouriteDaoImpl(
    __db: RoomDatabase,
) : FavouriteDao {
    /**
     * Passed to every performSuspending call; the constructor parameter of the same name is copied
     * here so it stays reachable after construction.
     */
    private val __db: RoomDatabase = __db

    /**
     * Used by both insert and insertAll and built as AppUserInsertAdapter with the argument 4; it
     * is typed only as EntityInsertAdapter, so this class relies on nothing beyond its
     * single-entity and list insert overloads.
     */
    private val __insertAdapterOfMFFavouriteEntity: EntityInsertAdapter<MFFavouriteEntity> = AppUserInsertAdapter(4)

    /**
     * Drives delete through handle; it is the same adapter class as the update field and differs
     * only by its constructor argument, 4 here and 5 there.
     */
    private val __deleteAdapterOfMFFavouriteEntity: EntityDeleteOrUpdateAdapter<MFFavouriteEntity> = CrashUpdateAdapter(4)

    /**
     * Drives update through handle; see the delete adapter for how the two fields differ.
     */
    private val __updateAdapterOfMFFavouriteEntity: EntityDeleteOrUpdateAdapter<MFFavouriteEntity> = CrashUpdateAdapter(5)

    /**
     * Runs on a writable connection (isReadOnly false) inside a transaction (inTransaction true);
     * the lambda's this is the DAO, which the companion helper needs to reach the private adapter.
     */
    override suspend fun insert(item: MFFavouriteEntity): Unit = performSuspending(__db, false, true) { _connection ->
        insertFavourite(this, item, _connection)
    }

    /**
     * The whole list goes through one performSuspending block, so all rows are written within one
     * transaction, and a failure part way through commits none of them.
     */
    override suspend fun insertAll(items: List<MFFavouriteEntity>): Unit = performSuspending(__db, false, true) { _connection ->
        insertFavourites(this, items, _connection)
    }

    /**
     * The row count that handle returns is dropped, so the caller cannot tell whether any stored
     * row matched the entity.
     */
    override suspend fun update(item: MFFavouriteEntity): Unit = performSuspending(__db, false, true) { _connection ->
        updateFavourite(this, item, _connection)
    }

    /**
     * As with update, the affected-row count from handle is discarded, so deleting an entity that
     * is not stored completes silently.
     */
    override suspend fun delete(item: MFFavouriteEntity): Unit = performSuspending(__db, false, true) { _connection ->
        deleteFavourite(this, item, _connection)
    }

    /**
     * Reads run with isReadOnly true and no transaction; an empty table yields an empty list, not
     * null.
     */
    override suspend fun getAll(): List<MFFavouriteEntity> = performSuspending(__db, true, false) { _connection ->
        val _statement = _connection.prepare("SELECT * FROM mf_favourite")
        try {
            // Indexes are resolved by name once, before stepping, so the loop does no lookups; a
            // missing column throws before any row is read.
            val _columnIndexOfId = getColumnIndexOrThrow(_statement, "id")
            val _columnIndexOfType = getColumnIndexOrThrow(_statement, "type")
            val _columnIndexOfName = getColumnIndexOrThrow(_statement, "name")
            val _columnIndexOfMeta1 = getColumnIndexOrThrow(_statement, "meta1")
            val _columnIndexOfMeta2 = getColumnIndexOrThrow(_statement, "meta2")
            val _columnIndexOfMeta3 = getColumnIndexOrThrow(_statement, "meta3")
            val _columnIndexOfMeta4 = getColumnIndexOrThrow(_statement, "meta4")
            val _result = mutableListOf<MFFavouriteEntity>()
            // Each step advances one row and returns false after the last; the query has no ORDER
            // BY, so rows are added in whatever order SQLite returns them.
            while (_statement.step()) {
                val _item: MFFavouriteEntity
                val _tmpId: String
                _tmpId = _statement.getText(_columnIndexOfId)
                val _tmpType: Int
                // The column is stored as an SQLite integer and narrowed with toInt, which keeps
                // only the low 32 bits; a stored 4294967297 would come back as 1.
                _tmpType = _statement.getLong(_columnIndexOfType).toInt()
                val _tmpName: String?
                if (_statement.isNull(_columnIndexOfName)) {
                    _tmpName = null
                } else {
                    _tmpName = _statement.getText(_columnIndexOfName)
                }
                val _tmpMeta1: String?
                if (_statement.isNull(_columnIndexOfMeta1)) {
                    _tmpMeta1 = null
                } else {
                    _tmpMeta1 = _statement.getText(_columnIndexOfMeta1)
                }
                val _tmpMeta2: String?
                if (_statement.isNull(_columnIndexOfMeta2)) {
                    _tmpMeta2 = null
                } else {
                    _tmpMeta2 = _statement.getText(_columnIndexOfMeta2)
                }
                val _tmpMeta3: String?
                if (_statement.isNull(_columnIndexOfMeta3)) {
                    _tmpMeta3 = null
                } else {
                    _tmpMeta3 = _statement.getText(_columnIndexOfMeta3)
                }
                val _tmpMeta4: String?
                if (_statement.isNull(_columnIndexOfMeta4)) {
                    _tmpMeta4 = null
                } else {
                    _tmpMeta4 = _statement.getText(_columnIndexOfMeta4)
                }
                // Argument order must match the entity constructor: id, type, name, then meta1 to
                // meta4.
                _item = MFFavouriteEntity(_tmpId, _tmpType, _tmpName, _tmpMeta1, _tmpMeta2, _tmpMeta3, _tmpMeta4)
                _result.add(_item)
            }
            _result
        } finally {
            // Closing in finally releases the prepared statement even when a column lookup or a
            // read throws.
            _statement.close()
        }
    }

    /**
     * Same row mapping as getAll, restricted to rows whose type equals the argument; for
     * getByType(3), the value 3 is bound as the long 3 to the single placeholder.
     */
    override suspend fun getByType(type: Int): List<MFFavouriteEntity> = performSuspending(__db, true, false) { _connection ->
        val _statement = _connection.prepare("SELECT * FROM mf_favourite WHERE type = ?")
        try {
            // Placeholders are numbered from 1, so the first and only ? is index 1.
            var _argIndex = 1
            _statement.bindLong(_argIndex, type.toLong())
            val _columnIndexOfId = getColumnIndexOrThrow(_statement, "id")
            val _columnIndexOfType = getColumnIndexOrThrow(_statement, "type")
            val _columnIndexOfName = getColumnIndexOrThrow(_statement, "name")
            val _columnIndexOfMeta1 = getColumnIndexOrThrow(_statement, "meta1")
            val _columnIndexOfMeta2 = getColumnIndexOrThrow(_statement, "meta2")
            val _columnIndexOfMeta3 = getColumnIndexOrThrow(_statement, "meta3")
            val _columnIndexOfMeta4 = getColumnIndexOrThrow(_statement, "meta4")
            val _result = mutableListOf<MFFavouriteEntity>()
            while (_statement.step()) {
                val _item: MFFavouriteEntity
                val _tmpId: String
                _tmpId = _statement.getText(_columnIndexOfId)
                val _tmpType: Int
                _tmpType = _statement.getLong(_columnIndexOfType).toInt()
                val _tmpName: String?
                if (_statement.isNull(_columnIndexOfName)) {
                    _tmpName = null
                } else {
                    _tmpName = _statement.getText(_columnIndexOfName)
                }
                val _tmpMeta1: String?
                if (_statement.isNull(_columnIndexOfMeta1)) {
                    _tmpMeta1 = null
                } else {
                    _tmpMeta1 = _statement.getText(_columnIndexOfMeta1)
                }
                val _tmpMeta2: String?
                if (_statement.isNull(_columnIndexOfMeta2)) {
                    _tmpMeta2 = null
                } else {
                    _tmpMeta2 = _statement.getText(_columnIndexOfMeta2)
                }
                val _tmpMeta3: String?
                if (_statement.isNull(_columnIndexOfMeta3)) {
                    _tmpMeta3 = null
                } else {
                    _tmpMeta3 = _statement.getText(_columnIndexOfMeta3)
                }
                val _tmpMeta4: String?
                if (_statement.isNull(_columnIndexOfMeta4)) {
                    _tmpMeta4 = null
                } else {
                    _tmpMeta4 = _statement.getText(_columnIndexOfMeta4)
                }
                _item = MFFavouriteEntity(_tmpId, _tmpType, _tmpName, _tmpMeta1, _tmpMeta2, _tmpMeta3, _tmpMeta4)
                _result.add(_item)
            }
            _result
        } finally {
            _statement.close()
        }
    }

    /**
     * Returns at most one entity: the query is limited to one row and the code steps once,
     * returning null when no row matches both id and type.
     */
    override suspend fun getByIdAndType(id: String, type: Int): MFFavouriteEntity? = performSuspending(__db, true, false) { _connection ->
        val _statement = _connection.prepare("SELECT * FROM mf_favourite WHERE id = ? AND type = ? LIMIT 1")
        try {
            var _argIndex = 1
            // Binding order follows the SQL text: id fills placeholder 1 and type fills
            // placeholder 2.
            _statement.bindText(_argIndex, id)
            _argIndex = 2
            _statement.bindLong(_argIndex, type.toLong())
            val _columnIndexOfId = getColumnIndexOrThrow(_statement, "id")
            val _columnIndexOfType = getColumnIndexOrThrow(_statement, "type")
            val _columnIndexOfName = getColumnIndexOrThrow(_statement, "name")
            val _columnIndexOfMeta1 = getColumnIndexOrThrow(_statement, "meta1")
            val _columnIndexOfMeta2 = getColumnIndexOrThrow(_statement, "meta2")
            val _columnIndexOfMeta3 = getColumnIndexOrThrow(_statement, "meta3")
            val _columnIndexOfMeta4 = getColumnIndexOrThrow(_statement, "meta4")
            val _result: MFFavouriteEntity?
            if (_statement.step()) {
                val _tmpId: String
                _tmpId = _statement.getText(_columnIndexOfId)
                val _tmpType: Int
                _tmpType = _statement.getLong(_columnIndexOfType).toInt()
                val _tmpName: String?
                if (_statement.isNull(_columnIndexOfName)) {
                    _tmpName = null
                } else {
                    _tmpName = _statement.getText(_columnIndexOfName)
                }
                val _tmpMeta1: String?
                if (_statement.isNull(_columnIndexOfMeta1)) {
                    _tmpMeta1 = null
                } else {
                    _tmpMeta1 = _statement.getText(_columnIndexOfMeta1)
                }
                val _tmpMeta2: String?
                if (_statement.isNull(_columnIndexOfMeta2)) {
                    _tmpMeta2 = null
                } else {
                    _tmpMeta2 = _statement.getText(_columnIndexOfMeta2)
                }
                val _tmpMeta3: String?
                if (_statement.isNull(_columnIndexOfMeta3)) {
                    _tmpMeta3 = null
                } else {
                    _tmpMeta3 = _statement.getText(_columnIndexOfMeta3)
                }
                val _tmpMeta4: String?
                if (_statement.isNull(_columnIndexOfMeta4)) {
                    _tmpMeta4 = null
                } else {
                    _tmpMeta4 = _statement.getText(_columnIndexOfMeta4)
                }
                _result = MFFavouriteEntity(_tmpId, _tmpType, _tmpName, _tmpMeta1, _tmpMeta2, _tmpMeta3, _tmpMeta4)
            } else {
                _result = null
            }
            _result
        } finally {
            _statement.close()
        }
    }

    /**
     * One step executes the DELETE, which removes every row of mf_favourite inside a transaction;
     * the step result is ignored because a DELETE returns no rows.
     */
    override suspend fun deleteAll(): Unit = performSuspending(__db, false, true) { _connection ->
        val _stmt = _connection.prepare("DELETE FROM mf_favourite")
        try {
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    /**
     * Removes only rows that match both id and type; if none match, nothing changes and nothing is
     * reported to the caller.
     */
    override suspend fun deleteByIdAndType(
        id: String,
        type: Int,
    ): Unit = performSuspending(__db, false, true) { _connection ->
        val _stmt = _connection.prepare("DELETE FROM mf_favourite WHERE id = ? AND type = ?")
        try {
            var _argIndex = 1
            _stmt.bindText(_argIndex, id)
            _argIndex = 2
            _stmt.bindLong(_argIndex, type.toLong())
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }

    /**
     * The helpers take the DAO as a parameter because companion functions have no outer instance;
     * being inside the class lets them read its private adapter fields.
     */
    public companion object {
        private fun insertFavourite(
            db: FavouriteDaoImpl,
            favourite: MFFavouriteEntity,
            _connection: SQLiteConnection,
        ) {
            db.__insertAdapterOfMFFavouriteEntity.insert(_connection, favourite)
        }

        private fun insertFavourites(
            db: FavouriteDaoImpl,
            entities: List<MFFavouriteEntity>,
            _connection: SQLiteConnection,
        ) {
            db.__insertAdapterOfMFFavouriteEntity.insert(_connection, entities)
        }

        private fun deleteFavourite(
            db: FavouriteDaoImpl,
            favourite: MFFavouriteEntity,
            _connection: SQLiteConnection,
        ) {
            db.__deleteAdapterOfMFFavouriteEntity.handle(_connection, favourite)
        }

        private fun updateFavourite(
            db: FavouriteDaoImpl,
            favourite: MFFavouriteEntity,
            _connection: SQLiteConnection,
        ) {
            db.__updateAdapterOfMFFavouriteEntity.handle(_connection, favourite)
        }
    }
}
