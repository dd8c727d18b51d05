/*
 * Keeps favourite entries in a local SQLite database behind a lazily built singleton. getInstance
 * creates the one repository, the helper opens the database and creates the table on first access,
 * and each public method wraps its work in AsyncTaskRunner.runAsync, handing back a
 * CompletableFuture. The three reads share query, which sorts rows by name and maps each one
 * through read.
 */
package com.albelix.mfFavourite.repository

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.favourites.FavouriteEntity
import com.albelix.myfitapplib.App
import com.albelix.v2.utility.AsyncTaskRunner
import java.util.concurrent.CompletableFuture

/**
 * The member's favourites (activities of every back end, told apart by type), kept in the
 * mf_user_favourites table keyed by id and type. Every call runs off the main thread.
 */
class FavouriteRepository private constructor(context: Context) {

    private val helper = object : SQLiteOpenHelper(context, "mf_favourites.db", null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            // The composite key on id and type lets insertAsync replace an existing favourite,
            // while the same id under another type stays a separate row.
            db.execSQL(
                "CREATE TABLE IF NOT EXISTS `mf_user_favourites` (`id` TEXT NOT NULL, `type` INTEGER NOT NULL, " +
                    "`name` TEXT, `meta1` TEXT, `meta2` TEXT, `meta3` TEXT, `meta4` TEXT, PRIMARY KEY(`id`, `type`))"
            )
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
    }

    /** Stores the favourite, replacing one with the same id and type. */
    fun insertAsync(entity: FavouriteEntity): CompletableFuture<Unit> = AsyncTaskRunner.runAsync {
        val values = ContentValues()
        values.put("id", entity.id)
        values.put("type", entity.type)
        values.put("name", entity.name)
        values.put("meta1", entity.meta1)
        values.put("meta2", entity.meta2)
        values.put("meta3", entity.meta3)
        values.put("meta4", entity.meta4)
        // CONFLICT_REPLACE removes the clashing row before inserting, so fields left null in
        // entity become null rather than keeping the stored values.
        helper.writableDatabase.insertWithOnConflict("mf_user_favourites", null, values, SQLiteDatabase.CONFLICT_REPLACE)
        Unit
    }

    fun deleteByIdAndTypeAsync(id: String?, type: Int): CompletableFuture<Unit> = AsyncTaskRunner.runAsync {
        // A null id is bound as the empty string, so it matches only rows stored with an empty id.
        helper.writableDatabase.delete("mf_user_favourites", "id = ? AND type = ?", arrayOf(id ?: "", type.toString()))
        Unit
    }

    fun getByIdAndTypeAsync(id: String?, type: Int): CompletableFuture<FavouriteEntity?> = AsyncTaskRunner.runAsync {
        // The key allows at most one match, and no match gives null.
        query("id = ? AND type = ?", arrayOf(id ?: "", type.toString())).firstOrNull()
    }

    fun getByTypeAsync(type: Int): CompletableFuture<List<FavouriteEntity>> = AsyncTaskRunner.runAsync {
        query("type = ?", arrayOf(type.toString()))
    }

    fun getAllAsync(): CompletableFuture<List<FavouriteEntity>> = AsyncTaskRunner.runAsync {
        query(null, null)
    }

    private fun query(selection: String?, args: Array<String>?): List<FavouriteEntity> {
        val items = ArrayList<FavouriteEntity>()
        // use closes the cursor even when read throws, and under ASC rows with a null name come
        // first.
        helper.readableDatabase.query("mf_user_favourites", null, selection, args, null, null, "name ASC").use { cursor ->
            while (cursor.moveToNext()) {
                items.add(read(cursor))
            }
        }
        return items
    }

    private fun read(cursor: Cursor): FavouriteEntity = FavouriteEntity(
        cursor.getString(cursor.getColumnIndexOrThrow("id")),
        cursor.getInt(cursor.getColumnIndexOrThrow("type")),
        cursor.getString(cursor.getColumnIndexOrThrow("name")),
        cursor.getString(cursor.getColumnIndexOrThrow("meta1")),
        cursor.getString(cursor.getColumnIndexOrThrow("meta2")),
        cursor.getString(cursor.getColumnIndexOrThrow("meta3")),
        cursor.getString(cursor.getColumnIndexOrThrow("meta4")),
    )

    companion object {
        // With the field volatile, the unlocked check skips locking once an instance is set, and
        // the second check under the lock stops two threads from both building a repository.
        @Volatile
        private var instance: FavouriteRepository? = null

        @JvmStatic
        fun getInstance(): FavouriteRepository =
            instance ?: synchronized(this) {
                instance ?: FavouriteRepository(App.instance.applicationContext).also { instance = it }
            }
    }
}
