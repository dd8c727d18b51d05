package com.albelix.IAP.repository

import app.billing.model.IapSubscriptionEntity
import app.session.AppSession
import com.albelix.myfitapplib.App
import com.albelix.v2.utility.AsyncTaskRunner
import java.util.concurrent.CompletableFuture

/**
 * The stored in-app purchases (iap_subscription). Suspend functions for Kotlin callers; the
 * *Async variants run the same work on the IO dispatcher for Java callers. "Pending" means a
 * purchase of the signed-in member that the server has not been told about yet.
 */
class SubscriptionRepository {

    private val dao: IapSubscriptionDao
        get() = IapDatabase.getInstance(App.getContext()).iapSubscriptionDao()

    private val currentUserId: String
        get() = AppSession.getInstance().user?.memberId ?: ""

    suspend fun insert(subscription: IapSubscriptionEntity) = dao.insert(subscription)

    suspend fun insertAll(subscriptions: List<IapSubscriptionEntity>) = dao.insertAll(subscriptions)

    /** Replaces the row with the entity's id. */
    suspend fun update(subscription: IapSubscriptionEntity) = dao.insert(subscription)

    /**
     * Replaces the row of this subscription and product; when there is none yet the entity is
     * stored as a new row.
     */
    suspend fun updateSubscription(subscription: IapSubscriptionEntity, subscriptionId: String, productId: String) {
        if (dao.updateSubscription(subscription, subscriptionId, productId) == 0) {
            dao.insert(subscription)
        }
    }

    suspend fun getSubscription(productId: String): IapSubscriptionEntity? = dao.getSubscription(productId)

    suspend fun getPendingSubscription(): IapSubscriptionEntity? = dao.getPendingSubscription(currentUserId)

    suspend fun getAllPendingSubscription(): List<IapSubscriptionEntity> = dao.getAllPendingSubscription(currentUserId)

    suspend fun markTransactionUpdated(id: String) = dao.markTransactionUpdated(id)

    fun insertAsync(subscription: IapSubscriptionEntity): CompletableFuture<Unit> =
        AsyncTaskRunner.runAsync { insert(subscription) }

    fun insertAllAsync(subscriptions: List<IapSubscriptionEntity>): CompletableFuture<Unit> =
        AsyncTaskRunner.runAsync { insertAll(subscriptions) }

    fun updateSubscriptionAsync(subscription: IapSubscriptionEntity, subscriptionId: String, productId: String): CompletableFuture<Unit> =
        AsyncTaskRunner.runAsync { updateSubscription(subscription, subscriptionId, productId) }

    fun getSubscriptionAsync(productId: String): CompletableFuture<IapSubscriptionEntity?> =
        AsyncTaskRunner.runAsync { getSubscription(productId) }

    fun getPendingSubscriptionAsync(): CompletableFuture<IapSubscriptionEntity?> =
        AsyncTaskRunner.runAsync { getPendingSubscription() }

    fun getAllPendingSubscriptionAsync(): CompletableFuture<List<IapSubscriptionEntity>> =
        AsyncTaskRunner.runAsync { getAllPendingSubscription() }

    fun markTransactionUpdatedAsync(id: String): CompletableFuture<Unit> =
        AsyncTaskRunner.runAsync { markTransactionUpdated(id) }

    companion object {
        @Volatile
        private var cachedInstance: SubscriptionRepository? = null

        private val provider = SubscriptionRepositoryProvider()

        @JvmStatic
        fun getCachedInstance(): SubscriptionRepository? = cachedInstance

        @JvmStatic
        fun setCachedInstance(repository: SubscriptionRepository?) {
            cachedInstance = repository
        }

        /** The one shared repository, created on first use. */
        @JvmStatic
        fun getInstance(): SubscriptionRepository = provider.getInstance()
    }
}
