/*
 * Holds one IapSubscriptionEntity and passes it to repository.insert on each suspend invoke, so
 * calling the same object twice inserts that same entity twice.
 */
package com.albelix.IAP.repository

import app.billing.model.IapSubscriptionEntity

class InsertSubscriptionJob {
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
        repository.insert(subscription)
    }
}
