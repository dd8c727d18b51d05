package com.albelix.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.chat.storage.ConversationDao
import app.chat.storage.MessageDao
import app.chat.storage.SyncConversationApiDetailsDao
import app.conversations.data.ConversationEntity
import entity.MessageEntity
import entity.SyncConversationApiDetailsEntity

/**
 * The personal communication database: conversations, their messages and the per-user sync state.
 * Room opens it through MFADatabase_Impl.
 */
@Database(entities = [ConversationEntity::class, MessageEntity::class, SyncConversationApiDetailsEntity::class], version = 1)
abstract class MFADatabase : RoomDatabase() {

    abstract fun conversationDao(): ConversationDao

    abstract fun messageDao(): MessageDao

    abstract fun syncConversationApiDetailsDao(): SyncConversationApiDetailsDao

    companion object {
        @Volatile
        private var instance: MFADatabase? = null

        @JvmStatic
        fun getInstance(context: Context): MFADatabase =
            instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(context.applicationContext, MFADatabase::class.java, "mfa_database")
                    .build().also { instance = it }
            }

        /**
         * Opens the database ahead of its first use, so the first screen that reads it does not
         * wait for the file to be created.
         */
        @JvmStatic
        fun warmUp(context: Context) {
            getInstance(context).openHelper.writableDatabase
        }
    }
}
