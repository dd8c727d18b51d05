/*
 * Gives Room the concrete club database. The open delegate creates and drops club_table and stores
 * the identity hash. The invalidation tracker watches that one table, and clubDao lazily hands out
 * a single ClubDaoImpl bound to this database. Room drives the delegate when the file is created
 * or opened.
 */
package com.albelix.config.repository

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import app.data.club.ClubDao
import app.data.club.ClubDaoImpl
import kotlin.reflect.KClass

/**
 * Room's implementation of ClubDatabase, in the form its compiler gives one (as CrashDatabase_Impl).
 */
public class ClubDatabase_Impl : ClubDatabase() {
    /**
     * Made on the first clubDao call and reused afterwards, so every caller shares one DAO for
     * this database.
     */
    private val _clubDao: Lazy<ClubDao> = lazy { ClubDaoImpl(this) }

    protected override fun createOpenDelegate(): RoomOpenDelegate {
        return object : RoomOpenDelegate(1, "7d31f6431317286a7459ed4b47af8f54", "7d31f6431317286a7459ed4b47af8f54") {
            override fun createAllTables(connection: SQLiteConnection) {
                connection.execSQL("CREATE TABLE IF NOT EXISTS `club_table` (`id` INTEGER NOT NULL, `name` TEXT, `zip` TEXT, `city` TEXT, `street` TEXT, `country` TEXT, `lastSelected` INTEGER, `accountId` TEXT, PRIMARY KEY(`id`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // Row 42 of room_master_table keeps the same hash that was given to the delegate,
                // and Room compares the two when the file is opened later.
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7d31f6431317286a7459ed4b47af8f54')")
            }

            override fun dropAllTables(connection: SQLiteConnection) {
                connection.execSQL("DROP TABLE IF EXISTS `club_table`")
            }

            override fun onCreate(connection: SQLiteConnection) {
            }

            override fun onOpen(connection: SQLiteConnection) {
                // Starts table-change tracking on every open, so observers of club_table are told
                // about writes.
                internalInitInvalidationTracker(connection)
            }

            override fun onPreMigrate(connection: SQLiteConnection) {
            }

            override fun onPostMigrate(connection: SQLiteConnection) {
            }

            override fun onValidateSchema(connection: SQLiteConnection): ValidationResult = ValidationResult(true, null)
        }
    }

    protected override fun createInvalidationTracker(): InvalidationTracker {
        // club_table is the only table watched; the two empty maps mean no shadow tables and no
        // views.
        return InvalidationTracker(this, mutableMapOf(), mutableMapOf(), "club_table")
    }

    public override fun clearAllTables() {
        // false tells Room the table has no foreign keys, so the clear needs no deferred
        // constraint checks.
        super.performClear(false, "club_table")
    }

    protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> =
        mutableMapOf(ClubDao::class to emptyList())

    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = mutableSetOf()

    public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> =
        mutableListOf()

    public override fun clubDao(): ClubDao = _clubDao.value
}
