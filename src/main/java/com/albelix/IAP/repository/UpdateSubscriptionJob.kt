/*
 * Holds one IapSubscriptionEntity and passes it to repository.update on each suspend invoke.
 * Unlike UpdateSubscriptionByIdJob, it sends no separate subscriptionId or productId.
 */
package com.albelix.IAP.repository

import app.billing.model.IapSubscriptionEntity

class UpdateSubscriptionJob {
    private val repository: SubscriptionRepository
    private val subscription: IapSubscriptionEntity

    constructor(
        repository: SubscriptionRepository,
        subscription: IapSubscriptionEntity
    ) {
        this.repository = repository
        this.subscription = subscription
    }

    suspend operator fun invoke() {
        repository.update(subscription)
    }
}
