/*
 * Gives Room the concrete communication database with three tables: conversations, messages and
 * per-user sync details. The open delegate creates them and records the identity hash, and onOpen
 * starts change tracking over all three. Each DAO accessor returns one lazily built implementation
 * bound to this database, and clearAllTables and the invalidation tracker name the same three
 * tables.
 */
package com.albelix.database

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import app.chat.storage.ConversationDao
import app.chat.storage.MessageDao
import app.chat.storage.PcConversationDao_Impl
import app.chat.storage.PcMessageDao_Impl
import app.chat.storage.PcSyncDetailsDao_Impl
import app.chat.storage.SyncConversationApiDetailsDao
import kotlin.reflect.KClass

/**
 * Room's implementation of MFADatabase, in the form its compiler gives one (as ClubDatabase_Impl).
 */
public class MFADatabase_Impl : MFADatabase() {
    /**
     * Each DAO is created on its first accessor call and then reused, so all callers of one
     * accessor share a single instance.
     */
    private val _conversationDao: Lazy<ConversationDao> = lazy { PcConversationDao_Impl(this) }
    private val _messageDao: Lazy<MessageDao> = lazy { PcMessageDao_Impl(this) }
    private val _syncConversationApiDetailsDao: Lazy<SyncConversationApiDetailsDao> = lazy { PcSyncDetailsDao_Impl(this) }

    protected override fun createOpenDelegate(): RoomOpenDelegate {
        return object : RoomOpenDelegate(1, "4cf09ddbb382ba11d4fea20931ea1de5", "4cf09ddbb382ba11d4fea20931ea1de5") {
            override fun createAllTables(connection: SQLiteConnection) {
                // userConversationId is the only required column and the primary key; every other
                // column may hold NULL.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `pc_conversation` (`userConversationId` TEXT NOT NULL, `id` TEXT, `name` TEXT, `description` TEXT, `displayPictureUrl` TEXT, `userId` TEXT, `conversationId` TEXT, `unreadCount` INTEGER, `lastMessage` TEXT, `lastMessageAt` TEXT, `lastMessageAtDate` INTEGER, `notificationStatus` INTEGER, `isDeleted` INTEGER, PRIMARY KEY(`userConversationId`))")
                // from and to are quoted with backticks because both are SQL keywords; id, a text
                // value, is the key of each message.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `pc_message` (`id` TEXT NOT NULL, `conversationId` TEXT, `messageParts` TEXT, `createdTime` TEXT, `from` TEXT, `to` TEXT, `toExtId` TEXT, `campaignId` TEXT, `extCampaignId` TEXT, `extMessageId` TEXT, `receivedTime` TEXT, `readTime` TEXT, `messageType` TEXT, PRIMARY KEY(`id`))")
                // Holds one row of sync state per userId, which is its primary key.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `pc_sync_conversation_api_details` (`userId` TEXT NOT NULL, `unreadCount` INTEGER, `lastSyncTime` TEXT, `lastUpdatedSyncTimeForUpdateConvOnEdit` TEXT, `paginationConversationId` TEXT, PRIMARY KEY(`userId`))")
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // Row 42 stores the hash passed to the delegate above, so later opens can compare
                // them.
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4cf09ddbb382ba11d4fea20931ea1de5')")
            }

            override fun dropAllTables(connection: SQLiteConnection) {
                // Dropping uses IF EXISTS, so a table that is already absent does not stop the
                // other two being dropped.
                connection.execSQL("DROP TABLE IF EXISTS `pc_conversation`")
                connection.execSQL("DROP TABLE IF EXISTS `pc_message`")
                connection.execSQL("DROP TABLE IF EXISTS `pc_sync_conversation_api_details`")
            }

            override fun onCreate(connection: SQLiteConnection) {
            }

            override fun onOpen(connection: SQLiteConnection) {
                // Change tracking begins on each open, so observers of any of the three tables see
                // writes.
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
        // All three tables are watched; the two empty maps mean no shadow tables and no views.
        return InvalidationTracker(this, mutableMapOf(), mutableMapOf(), "pc_conversation", "pc_message", "pc_sync_conversation_api_details")
    }

    public override fun clearAllTables() {
        // false means the tables declare no foreign keys, so the delete needs no deferred
        // constraint checks.
        super.performClear(false, "pc_conversation", "pc_message", "pc_sync_conversation_api_details")
    }

    protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> =
        mutableMapOf(ConversationDao::class to emptyList(), MessageDao::class to emptyList(), SyncConversationApiDetailsDao::class to emptyList())

    public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> = mutableSetOf()

    public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> =
        mutableListOf()

    public override fun conversationDao(): ConversationDao = _conversationDao.value

    public override fun messageDao(): MessageDao = _messageDao.value

    public override fun syncConversationApiDetailsDao(): SyncConversationApiDetailsDao = _syncConversationApiDetailsDao.value
}
