/*
 * Lets a coroutine call this object to get the result of
 * SubscriptionRepository.getPendingSubscription().
 */
package com.albelix.IAP.repository

class GetPendingSubscriptionJob {
    private val repository: SubscriptionRepository

    constructor(repository: SubscriptionRepository) {
        this.repository = repository
    }

    suspend operator fun invoke() = repository.getPendingSubscription()
}
