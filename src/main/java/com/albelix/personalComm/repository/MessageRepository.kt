package com.albelix.personalComm.repository

import com.albelix.database.MFADatabase
import com.albelix.myfitapplib.App
import com.albelix.personalComm.PCMessage
import com.albelix.v2.utility.AsyncTaskRunner
import entity.MessageEntity
import java.util.concurrent.CompletableFuture

/**
 * The stored messages of the chat database.
 */
class MessageRepository {
    private val database: MFADatabase get() = MFADatabase.getInstance(App.instance)

    suspend fun save(message: PCMessage) {
        if (message.id != null) database.messageDao().insert(message.toEntity())
    }

    /** A conversation's messages to the user, oldest first. */
    fun getByConversationIdAndToAsync(conversationId: String, userId: String): CompletableFuture<List<MessageEntity>> =
        AsyncTaskRunner.runAsync { database.messageDao().getByConversationIdAndTo(conversationId, userId) }

    /**
     * Stores the times the message was received and, once read, read at: the row is written from
     * the message, keeping a time the row already has when the message lacks it.
     */
    fun updateMessageSyncTimesAsync(message: PCMessage, read: Boolean): CompletableFuture<Unit> =
        AsyncTaskRunner.runAsync {
            val id = message.id ?: return@runAsync
            val dao = database.messageDao()
            val stored = dao.getById(id)
            val entity = message.toEntity()
            entity.receivedTime = message.receivedTimeString ?: stored?.receivedTime
            entity.readTime = if (read) message.readTimeString ?: stored?.readTime else stored?.readTime
            dao.insert(entity)
        }
}
