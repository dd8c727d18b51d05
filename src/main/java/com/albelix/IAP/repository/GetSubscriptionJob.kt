/*
 * Keeps a productId fixed at construction; each suspend invoke returns the result of
 * repository.getSubscription for that productId.
 */
package com.albelix.IAP.repository

class GetSubscriptionJob {
    private val repository: SubscriptionRepository
    private val productId: String

    constructor(repository: SubscriptionRepository, productId: String) {
        this.repository = repository
        this.productId = productId
    }

    suspend operator fun invoke() = repository.getSubscription(productId)
}
