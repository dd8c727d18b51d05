/*
 * Stores one int slot, four object slots and the step label for a suspended fetchWelvaNorSlots
 * call. invokeSuspend saves the resumed value in result, sets the sign bit of label and re-invokes
 * the repository method with this object.
 */
package com.albelix.v2.trialoffers.repository;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/* Suspend state for TrialOffersApiRepository.fetchWelvaNorSlots. */
public final class FetchWelvaNorSlotsContinuation extends ContinuationImpl {
    int I$0;
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    int label;
    Object result;
    final TrialOffersApiRepository this$0;

    public FetchWelvaNorSlotsContinuation(TrialOffersApiRepository trialOffersApiRepository, Continuation continuation) {
        super(continuation);
        this.this$0 = trialOffersApiRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The flag has to be set before re-entry, because the repository method reads label to
        // tell a resumed call from a fresh one.
        this.label |= 0x80000000;
        return this.this$0.fetchWelvaNorSlots(null, null, null, this);
    }
}
