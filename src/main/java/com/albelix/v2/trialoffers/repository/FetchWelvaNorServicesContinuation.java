/*
 * Keeps the int and object locals and the step label of a suspended fetchWelvaNorServices call, so
 * the repository method can continue from where it stopped. invokeSuspend stores the delivered
 * value in result, flags the label and calls the method again with this continuation.
 */
package com.albelix.v2.trialoffers.repository;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/* Suspend state for TrialOffersApiRepository.fetchWelvaNorServices. */
public final class FetchWelvaNorServicesContinuation extends ContinuationImpl {
    int I$0;
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final TrialOffersApiRepository this$0;

    public FetchWelvaNorServicesContinuation(TrialOffersApiRepository trialOffersApiRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = trialOffersApiRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.this$0.fetchWelvaNorServices(null, this);
    }
}
