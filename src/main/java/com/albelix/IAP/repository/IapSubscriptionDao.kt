package com.albelix.IAP.repository

import app.billing.model.IapSubscriptionEntity

/**
 * Room DAO of the iap_subscription table. "Pending" rows are the user's purchases the server has
 * not been told about yet (isUpdated NULL or 0).
 */
interface IapSubscriptionDao {
    /** Inserts or replaces the row with the entity's id. */
    suspend fun insert(entity: IapSubscriptionEntity)

    suspend fun insertAll(entities: List<IapSubscriptionEntity>)

    /** Replaces the row whose subscriptionId and productId match; returns the rows changed. */
    suspend fun updateSubscription(entity: IapSubscriptionEntity, subscriptionId: String, productId: String): Int

    suspend fun getSubscription(id: String): IapSubscriptionEntity?

    suspend fun getPendingSubscription(userId: String): IapSubscriptionEntity?

    suspend fun getAllPendingSubscription(userId: String): List<IapSubscriptionEntity>

    /** Flags the row with this id as told to the server. */
    suspend fun markTransactionUpdated(id: String)
}
