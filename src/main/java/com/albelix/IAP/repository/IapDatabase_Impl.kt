/*
 * Supplies Room with what it needs to run IapDatabase: the SQL that creates and drops the
 * iap_subscription table, the hooks Room calls when the file is opened, the invalidation tracker
 * for that table, and the DAO. The database has version 1, no type converters and no auto
 * migrations.
 */
package com.albelix.IAP.repository

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

/**
 * Room's implementation of IapDatabase, in the form its compiler gives one.
 */
public class IapDatabase_Impl : IapDatabase() {
    /**
     * Built on the first iapSubscriptionDao call and reused for every later one.
     */
    private val _iapSubscriptionDao: Lazy<IapSubscriptionDao> = lazy { IapSubscriptionDao_Impl(this) }

    protected override fun createOpenDelegate(): RoomOpenDelegate {
        // Version 1 and the identity hash passed twice describe the current schema;
        // createAllTables stores the same hash in room_master_table.
        return object : RoomOpenDelegate(1, "7d30169efe9719bd0b8cbf8e68962309", "7d30169efe9719bd0b8cbf8e68962309") {
            override fun createAllTables(connection: SQLiteConnection) {
                // Only id is NOT NULL and it is the primary key; booleans are stored as INTEGER
                // and amount as REAL, matching what the DAO binds and reads.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `iap_subscription` (`id` TEXT NOT NULL, `productId` TEXT, `status` TEXT, `methodId` TEXT, `amount` REAL, `orderId` TEXT, `purchaseToken` TEXT, `purchaseTime` INTEGER, `subscriptionId` TEXT, `packageName` TEXT, `purchaseState` INTEGER, `autoRenewing` INTEGER, `acknowledged` INTEGER, `isUpdated` INTEGER, `userId` TEXT, `currency` TEXT, PRIMARY KEY(`id`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7d30169efe9719bd0b8cbf8e68962309')")
            }

            override fun dropAllTables(connection: SQLiteConnection) {
                connection.execSQL("DROP TABLE IF EXISTS `iap_subscription`")
            }

            override fun onCreate(connection: SQLiteConnection) {
            }

            override fun onOpen(connection: SQLiteConnection) {
                // Starts tracking table changes on the opened connection so Room can notify
                // observers of iap_subscription.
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
        // Watches only iap_subscription, with no shadow tables or views.
        return InvalidationTracker(this, mutableMapOf(), mutableMapOf(), "iap_subscription")
    }

    public override fun clearAllTables() {
        // Empties the one table.
        super.performClear(false, "iap_subscription")
    }

    protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> =
        mutableMapOf(IapSubscriptionDao::class to emptyList())

    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = mutableSetOf()

    public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> =
        mutableListOf()

    public override fun iapSubscriptionDao(): IapSubscriptionDao = _iapSubscriptionDao.value
}
