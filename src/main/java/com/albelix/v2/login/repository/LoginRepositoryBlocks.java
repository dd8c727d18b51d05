package com.albelix.v2.login.repository;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import model.Item;

/*
 * The blocks that LoginRepository runs on the IO dispatcher (withContext): each calls one of the
 * repository's suspending requests with the continuation it is given.
 */

/** The server's texts of the log-in screens (VerificationStrings, or null). */
final class FetchLoginSettingsBlock implements Function2<Object, Continuation<? super Object>, Object> {
    private final LoginRepository repository;

    FetchLoginSettingsBlock(LoginRepository repository, Continuation<?> completion) {
        this.repository = repository;
    }

    @Override
    public Object invoke(Object scope, Continuation<? super Object> continuation) {
        return FetchProfilesContinuationKt.fetchProfiles(repository, continuation);
    }
}

/** Sends a one-time code to the email address (again, when isResend). */
final class SendOtpBlock implements Function2<Object, Continuation<? super Object>, Object> {
    private final String email;
    private final boolean isResend;
    private final LoginRepository repository;

    SendOtpBlock(String email, boolean isResend, LoginRepository repository, Continuation<?> completion) {
        this.email = email;
        this.isResend = isResend;
        this.repository = repository;
    }

    @Override
    public Object invoke(Object scope, Continuation<? super Object> continuation) {
        return SendEmailCodeContinuationKt.sendEmailCode(repository, email, isResend, continuation);
    }
}

/** Stores the chosen profile and has the server validate the log in. */
final class ValidateLoginBlock implements Function2<Object, Continuation<? super Object>, Object> {
    private final LoginRepository repository;
    private final Item item;

    ValidateLoginBlock(LoginRepository repository, Item item, Continuation<?> completion) {
        this.repository = repository;
        this.item = item;
    }

    @Override
    public Object invoke(Object scope, Continuation<? super Object> continuation) {
        return SyncProfileContinuationKt.syncProfile(repository, item, continuation);
    }
}

/** Checks the code; the answer is the list (JSONArray) of the address's profiles. */
final class ValidateOtpBlock implements Function2<Object, Continuation<? super Object>, Object> {
    private final LoginRepository repository;
    private final String email;
    private final String otpCode;

    ValidateOtpBlock(LoginRepository repository, String email, String otpCode, Continuation<?> completion) {
        this.repository = repository;
        this.email = email;
        this.otpCode = otpCode;
    }

    @Override
    public Object invoke(Object scope, Continuation<? super Object> continuation) {
        return VerifyOtpContinuationKt.verifyOtp(repository, otpCode, email, continuation);
    }
}
