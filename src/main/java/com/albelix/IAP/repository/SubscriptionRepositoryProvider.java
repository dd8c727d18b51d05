/*
 * Returns one shared SubscriptionRepository, creating it on the first request and caching it
 * through the repository's static accessors.
 */
package com.albelix.IAP.repository;

public final class SubscriptionRepositoryProvider {
    public final SubscriptionRepository getInstance() {
        SubscriptionRepository repo = SubscriptionRepository.getCachedInstance();
        if (repo == null) {
            SubscriptionRepository created;
            // Double-checked creation of the shared repository
            synchronized (this) {
                // Read again under the lock, because another thread may have created the instance
                // between the first check and entering the block; creating a second one would
                // replace the cached one.
                created = SubscriptionRepository.getCachedInstance();
                if (created == null) {
                    created = new SubscriptionRepository();
                    SubscriptionRepository.setCachedInstance(created);
                }
            }
            return created;
        }
        return repo;
    }
}
