/*
 * Holds the suspended state of SubscriptionRepository.getAllPendingSubscription: a label, the last
 * result and two spill slots, handed back to the repository when it resumes.
 */
package com.albelix.IAP.repository;

public final class GetAllPendingSubscriptionContinuation extends vm.d_2 {
    int label;

    Object result;

    Object spill0;

    Object spill1;


    public GetAllPendingSubscriptionContinuation(final SubscriptionRepository repository,
            final um.d_2 completion) {
        super(completion);
        this.repository = repository;
    }

    final SubscriptionRepository repository;

    /**
     * Stores the resumed result, sets the sign bit of label, and then calls the repository method
     * again with this object.
     */
    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.repository.getAllPendingSubscription(this);
    }
}
