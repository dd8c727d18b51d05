package com.albelix.personalComm.repository

import com.albelix.database.MFADatabase
import com.albelix.myfitapplib.App
import com.albelix.v2.utility.AsyncTaskRunner
import entity.SyncConversationApiDetailsEntity
import java.util.concurrent.CompletableFuture

/**
 * The user's total of unread messages, as last synced and counted down while messages are read.
 */
class UnreadCountRepository {
    private val database: MFADatabase get() = MFADatabase.getInstance(App.instance)

    /** Counts down the total by the given number, not below zero, and gives the new total. */
    fun decrementTotalUnreadCountAsync(userId: String, count: Int): CompletableFuture<Int> =
        AsyncTaskRunner.runAsync {
            val syncDao = database.syncConversationApiDetailsDao()
            if (syncDao.getByUserId(userId) == null) syncDao.insert(SyncConversationApiDetailsEntity(userId))
            syncDao.decrementUnreadCount(userId, count)
            syncDao.getByUserId(userId)?.unreadCount ?: 0
        }
}
