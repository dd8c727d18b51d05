/*
 * Lets CredentialRepository.getStoredCredentials suspend and resume as a Kotlin coroutine. When it
 * is resumed, invokeSuspend records the delivered result, marks label and calls
 * getStoredCredentials again with this object as its continuation.
 */
package com.albelix.aws.repository;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class GetStoredCredentialsContinuation extends ContinuationImpl {
    Object result;
    int label;

    final /* synthetic */ CredentialRepository repository;

    public GetStoredCredentialsContinuation(CredentialRepository credentialRepository, Continuation<Object> continuation) {
        super(continuation);
        this.repository = credentialRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is set here; the lower bits of label, which the re-entered call can
        // read, keep their value.
        this.label |= Integer.MIN_VALUE;
        return this.repository.getStoredCredentials(this);
    }
}
