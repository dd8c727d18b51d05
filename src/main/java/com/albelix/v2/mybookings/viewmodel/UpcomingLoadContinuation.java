/*
 * Holds the state of a suspended MyBookingsViewModel.loadUpcoming call between steps. On each
 * resume it records the value it was resumed with, marks the label and calls loadUpcoming again,
 * passing itself as the continuation so that call can carry on.
 */
package com.albelix.v2.mybookings.viewmodel;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class UpcomingLoadContinuation extends ContinuationImpl {
    boolean flag0;
    boolean flag1;
    int label;
    Object result;
    final MyBookingsViewModel viewModel;

    public UpcomingLoadContinuation(MyBookingsViewModel viewModel, Continuation continuation) {
        super(continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Kept on this object so loadUpcoming can read the resumed value.
        this.result = result;
        // Sign bit tells the suspend function it is being resumed
        this.label |= Integer.MIN_VALUE;
        return viewModel.loadUpcoming(false, false, this);
    }
}
