/*
 * Continuation for CredentialRepository.saveCredentials: it holds the resume result, a label and
 * three savedState slots. On resume it calls saveCredentials again with null for both value
 * arguments and itself as the continuation.
 */
package com.albelix.aws.repository;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SaveCredentialsContinuation extends ContinuationImpl {
    Object savedState0;
    Object savedState1;
    Object savedState2;
    int label;

    Object result;
    final CredentialRepository repository;

    public SaveCredentialsContinuation(CredentialRepository credentialRepository, Continuation<Object> continuation) {
        super(continuation);
        this.repository = credentialRepository;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Only the sign bit is set; the lower bits of label keep their value.
        this.label |= Integer.MIN_VALUE;
        return this.repository.saveCredentials(null, null, this);
    }
}
