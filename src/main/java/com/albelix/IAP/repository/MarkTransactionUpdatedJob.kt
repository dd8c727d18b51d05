/*
 * Holds an id fixed at construction; each suspend invoke calls repository.markTransactionUpdated
 * with that id and returns nothing.
 */
package com.albelix.IAP.repository

class MarkTransactionUpdatedJob {
    private val repository: SubscriptionRepository
    private val id: String

    constructor(repository: SubscriptionRepository, id: String) {
        this.repository = repository
        this.id = id
    }

    suspend operator fun invoke() {
        repository.markTransactionUpdated(id)
    }
}
