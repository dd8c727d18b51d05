/*
 * Lets a coroutine call this object to get the result of
 * SubscriptionRepository.getAllPendingSubscription().
 */
package com.albelix.IAP.repository

class GetAllPendingSubscriptionJob {
    private val repository: SubscriptionRepository

    constructor(repository: SubscriptionRepository) {
        this.repository = repository
    }

    suspend operator fun invoke() = repository.getAllPendingSubscription()
}
