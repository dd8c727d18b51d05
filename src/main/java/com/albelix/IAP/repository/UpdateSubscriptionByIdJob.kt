/*
 * Holds an entity together with the subscriptionId and productId given at construction. Each
 * suspend invoke passes all three to repository.updateSubscription in that order. The arguments
 * are never changed after construction, so every call repeats the same update.
 */
package com.albelix.IAP.repository

import app.billing.model.IapSubscriptionEntity

class UpdateSubscriptionByIdJob {
    private val repository: SubscriptionRepository
    private val subscription: IapSubscriptionEntity
    private val subscriptionId: String
    private val productId: String

    constructor(
        repository: SubscriptionRepository,
        subscription: IapSubscriptionEntity,
        subscriptionId: String,
        productId: String
    ) {
        this.repository = repository
        this.subscription = subscription
        this.subscriptionId = subscriptionId
        this.productId = productId
    }

    suspend operator fun invoke() {
        repository.updateSubscription(subscription, subscriptionId, productId)
    }
}
