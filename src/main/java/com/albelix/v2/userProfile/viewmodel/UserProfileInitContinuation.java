/*
 * Carries two saved object locals and the step label of a suspended loadAccountDeleteSetup call.
 * On resume it stores the result, marks the label and calls the view model method again with
 * itself.
 */
package com.albelix.v2.userProfile.viewmodel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/* Suspend state for UserProfileViewModel.loadAccountDeleteSetup. */
public final class UserProfileInitContinuation extends ContinuationImpl {
    Object L$0;
    Object L$1;
    int label;
    Object result;
    final UserProfileViewModel this$0;

    public UserProfileInitContinuation(UserProfileViewModel userProfileViewModel, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.this$0 = userProfileViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= 0x80000000;
        return this.this$0.loadAccountDeleteSetup$lambethcouncil(this);
    }
}
