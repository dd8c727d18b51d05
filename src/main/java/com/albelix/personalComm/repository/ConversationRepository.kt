/*
 * Keeps the chat database's conversation rows and each user's sync-details row in step with the
 * server, and answers reads and small updates over them. fetchConversations runs syncConversations
 * on AsyncTaskRunner and posts the outcome to a ConversationListener on the main looper.
 * syncConversations sends the stored lastSyncTime, writes the returned conversations and their
 * messages (through MessageRepository), then stores the new sync time and unread total. The
 * sync-details row (SyncConversationApiDetailsEntity) is state shared by several methods; each one
 * that writes it creates it first when the user has none. Every Async method runs one step on
 * AsyncTaskRunner and hands back a CompletableFuture.
 */
package com.albelix.personalComm.repository

import android.os.Handler
import android.os.Looper
import app.api.ApiException
import app.conversations.api.SyncConversationDetailsRequest
import app.conversations.data.ConversationEntity
import app.conversations.model.UserConversationsResponse
import app.session.AppSession
import com.albelix.database.MFADatabase
import com.albelix.myfitapplib.App
import com.albelix.personalComm.PCConversation
import com.albelix.personalComm.PCMessage
import com.albelix.utils.DateHelper
import com.albelix.v2.utility.AsyncTaskRunner
import com.amazonaws.amplify.generated.graphql.OnUpdateLastMessageInUserConversationSubscription
import conversations.ConversationData
import entity.SyncConversationApiDetailsEntity
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.CompletableFuture

/**
 * The user's conversations: synced from the server into the chat database, and read, counted and
 * updated there. The *Async variants wrap the suspend calls for Java callers.
 */
class ConversationRepository(
    @JvmField val messageRepository: MessageRepository,
    @JvmField val unreadCountRepository: UnreadCountRepository,
) {
    /**
     * Looked up on each access instead of held, so every call goes through MFADatabase.getInstance
     * with the application instance.
     */
    private val database: MFADatabase get() = MFADatabase.getInstance(App.instance)

    /**
     * Syncs the signed-in user's conversations and tells the listener on the main thread how it
     * went. Without a signed-in member there is nothing to sync, and that is reported as an error.
     */
    fun fetchConversations(listener: ConversationListener?) {
        // Null both when no user is signed in and when that user has no member id.
        val userId = AppSession.getInstance().getCurrentUser()?.getMemberId()
        // Every listener call below is posted through this handler, so it runs on the main thread
        // after fetchConversations has returned.
        val main = Handler(Looper.getMainLooper())
        if (userId == null) {
            main.post { listener?.onErrorOnFetch(ApiException()) }
            return
        }
        // Only whether the sync threw matters; its result value is ignored.
        AsyncTaskRunner.runAsync { syncConversations(userId) }.whenComplete { _, error ->
            main.post {
                if (error == null) {
                    listener?.onConversationsLoaded()
                } else {
                    val apiError = ApiException()
                    // When the failure wraps another exception, the inner message is preferred;
                    // with no cause, or a cause without a message, the outer message is used.
                    apiError.setDescription(error.cause?.message ?: error.message)
                    listener?.onErrorOnFetch(apiError)
                }
            }
        }
    }

    /** Asks the server for the conversations changed since the last sync and stores them. */
    suspend fun syncConversations(userId: String) {
        val syncDao = database.syncConversationApiDetailsDao()
        // A user with no sync row gets a fresh entity, which is written back only at the end of a
        // successful sync.
        val details = syncDao.getByUserId(userId) ?: SyncConversationApiDetailsEntity(userId)
        // Suspends until ApiCallbackHandler resumes the continuation with a response or an error;
        // the result is cast to UserConversationsResponse only after it resumes.
        @Suppress("UNCHECKED_CAST")
        val response = suspendCancellableCoroutine<Any?> { continuation ->
            val request = SyncConversationDetailsRequest(userId, ApiCallbackHandler(continuation as CancellableContinuation<Any?>, 0))
            request.putBodyParam("userId", userId)
            // The server's changes are counted from this value; a fresh row sends the entity's
            // initial value.
            request.putBodyParam("lastSyncTime", details.lastSyncTime)
            request.execute()
        } as UserConversationsResponse
        // A null list counts as empty, so the sync time and unread total are still recorded.
        val conversations = response.getUserConversations() ?: arrayListOf()
        // All conversation rows go in with one insertAll call before any message is saved.
        database.conversationDao().insertAll(conversations.map { toEntity(it) })
        for (conversation in conversations) {
            // MessageRepository.save skips any message without an id.
            conversation.getMessages()?.forEach { messageRepository.save(PCMessage(it)) }
        }
        // A response without a total keeps the stored count rather than clearing it.
        if (response.totalUnreadCount != null) details.unreadCount = response.totalUnreadCount
        // A missing syncTime keeps the old one, so the next sync asks from the same point again.
        details.lastSyncTime = response.syncTime ?: details.lastSyncTime
        // Written last: if an earlier step throws, the sync time is not advanced and the next sync
        // repeats the same range.
        syncDao.insert(details)
    }

    /**
     * Nested details may be null, which leaves name, description, picture and deleted null.
     * lastMessageAt is stored both as text and as epoch milliseconds parsed as UTC; the
     * milliseconds are null when the text is absent or the parser gives null.
     */
    private fun toEntity(data: ConversationData): ConversationEntity {
        val details = data.getConversation()
        return ConversationEntity(
            data.getId(), data.getConversationId(), details?.getName(), details?.getDescription(), details?.getDisplayPictureUrl(),
            data.getUserId(), data.getConversationId(), data.getUnread(), data.getLastMessageText(), data.getLastMessageAt(),
            data.getLastMessageAt()?.let { DateHelper.parseUtcTimestamp(it)?.time }, data.getNotification(), details?.getDeleted(),
        )
    }

    fun getConversationsByUserIdAsync(userId: String): CompletableFuture<List<ConversationEntity>> =
        AsyncTaskRunner.runAsync { database.conversationDao().getByUserId(userId) }

    fun getConversationByConversationIdAndUserIdAsync(conversationId: String, userId: String): CompletableFuture<ConversationEntity?> =
        AsyncTaskRunner.runAsync { database.conversationDao().getByConversationIdAndUserId(conversationId, userId) }

    /**
     * Rows with a null conversation id are dropped, so the list can be shorter than the stored
     * rows.
     */
    fun fetchAllConversationIdsFromDbAsync(userId: String): CompletableFuture<List<String>> =
        AsyncTaskRunner.runAsync { database.conversationDao().getByUserId(userId).mapNotNull { it.getConversationId() } }

    /**
     * Where paging of the list goes on: the stored list's last conversation as it is now, for a sync
     * holds only the conversations that changed and a subscription's update moves stored rows.
     */
    fun getPaginationConversationIdAsync(userId: String): CompletableFuture<String?> =
        AsyncTaskRunner.runAsync { database.conversationDao().getByUserId(userId).lastOrNull()?.getConversationId() }

    fun getLastUpdatedSyncTimeForUpdateConvOnEditAsync(userId: String): CompletableFuture<String?> =
        AsyncTaskRunner.runAsync { database.syncConversationApiDetailsDao().getByUserId(userId)?.lastUpdatedSyncTimeForUpdateConvOnEdit }

    fun setLastUpdatedSyncTimeForUpdateConvOnEditAsync(userId: String, time: String): CompletableFuture<Unit> =
        AsyncTaskRunner.runAsync {
            val syncDao = database.syncConversationApiDetailsDao()
            // Read, change one field, write back: the other fields of an existing row are kept,
            // and a missing row is created.
            val details = syncDao.getByUserId(userId) ?: SyncConversationApiDetailsEntity(userId)
            details.lastUpdatedSyncTimeForUpdateConvOnEdit = time
            syncDao.insert(details)
        }

    fun updateUnreadCountAsync(conversationId: String, userId: String, count: Int): CompletableFuture<Unit> =
        AsyncTaskRunner.runAsync {
            val dao = database.conversationDao()
            // A conversation not stored for this user is left alone; no row is created.
            dao.getByConversationIdAndUserId(conversationId, userId)?.let { dao.update(it.withUnreadCount(count)) }
            // Makes the lambda's value Unit instead of the nullable result of let.
            Unit
        }

    fun updateNotificationStatusAsync(conversationId: String, userId: String, enabled: Boolean): CompletableFuture<Unit> =
        AsyncTaskRunner.runAsync {
            val dao = database.conversationDao()
            dao.getByConversationIdAndUserId(conversationId, userId)?.let { dao.update(it.withNotificationStatus(enabled)) }
            Unit
        }

    fun saveMessageToDbAsync(message: PCMessage): CompletableFuture<Unit> =
        AsyncTaskRunner.runAsync { messageRepository.save(message) }

    fun incrementTotalUnreadCountByOneAsync(userId: String): CompletableFuture<Unit> =
        AsyncTaskRunner.runAsync {
            val syncDao = database.syncConversationApiDetailsDao()
            // Ensures the row exists, so the increment has a row to act on.
            if (syncDao.getByUserId(userId) == null) syncDao.insert(SyncConversationApiDetailsEntity(userId))
            syncDao.incrementUnreadCountByOne(userId)
        }

    /** The user's total of unread messages: the synced total, else the sum over the stored conversations. */
    fun getUnreadCountForUserAsync(userId: String): CompletableFuture<Int> =
        AsyncTaskRunner.runAsync {
            // A synced total, even zero, is used as it is; the sum over conversations is used only
            // when the sync row gives no value.
            database.syncConversationApiDetailsDao().getByUserId(userId)?.unreadCount
                ?: database.conversationDao().getTotalUnreadCountForUser(userId)
        }

    /**
     * Whether the synced unread total already counts the conversation's last message: it does when
     * the last sync was made at or after that message.
     */
    suspend fun totalUnreadCountAlreadySynced(conversation: PCConversation): Boolean {
        // No user id or no last-message time counts as synced (true), but a user without a sync
        // row or sync time counts as not synced (false).
        val userId = conversation.userId ?: return true
        val syncTime = database.syncConversationApiDetailsDao().getByUserId(userId)?.lastSyncTime ?: return false
        val lastMessageAt = conversation.lastMessageAt ?: return true
        // For example, a sync at 10:05 and a last message at 10:00 give true: the total already
        // counts that message.
        return syncTime >= lastMessageAt
    }

    fun totalUnreadCountAlreadySyncedAsync(conversation: PCConversation): CompletableFuture<Boolean> =
        AsyncTaskRunner.runAsync { totalUnreadCountAlreadySynced(conversation) }

    /** Stores a subscription's last-message update on the conversation's row. */
    suspend fun updateFromSubscription(
        conversation: PCConversation,
        update: OnUpdateLastMessageInUserConversationSubscription.OnUpdateLastMessageInUserConversation,
    ) {
        val dao = database.conversationDao()
        // Each missing piece (id, user or stored row) ends the update without writing, so a
        // subscription never creates a row.
        val conversationId = conversation.conversationId ?: return
        val userId = conversation.userId ?: return
        val stored = dao.getByConversationIdAndUserId(conversationId, userId) ?: return
        // Text and time come from the update, while the millisecond time comes from the
        // conversation's own lastMessageAtDate.
        var updated = stored.withLastMessage(update.lastMessageText, update.lastMessageAt, conversation.lastMessageAtDate?.time)
        // Unread count and notification flag change only when the update carries them; a null
        // leaves the stored value.
        if (update.unread != null) updated = updated.withUnreadCount(update.unread)
        if (update.notification != null) updated = updated.withNotificationStatus(update.notification)
        dao.update(updated)
    }

    fun updateFromSubscriptionAsync(
        conversation: PCConversation,
        update: OnUpdateLastMessageInUserConversationSubscription.OnUpdateLastMessageInUserConversation,
    ): CompletableFuture<Unit> = AsyncTaskRunner.runAsync { updateFromSubscription(conversation, update) }
}
