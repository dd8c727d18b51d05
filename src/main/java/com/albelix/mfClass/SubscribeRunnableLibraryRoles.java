/*
 * Lines moved unchanged out of SubscribeRunnable.java: RxJava's internal observer plumbing that
 * R8 merged in; the runnable now subscribes through RxJava's public API.
 * Not compiled (build/excluded); each block is headed by its line in the first commit's SubscribeRunnable.java.
 */
package com.albelix.mfClass;

import app.session.AppSession;
import app.util.NoOpCallback;
import com.fasterxml.jackson.annotation.h1_2;
import com.albelix.info.CallbackAdapter;
import fonts.FontProviderLookup;
import functions.DefaultConsumers;
import observers.MappingObserver;
import support.CrashReporter;

final class SubscribeRunnableLibraryRoles {
    // ---- first commit line 50
                observerDisposable = new io.reactivex.internal.observers.a_2(adapter, DefaultConsumers.ON_ERROR);

                // A NullPointerException passes through unchanged. Any other throwable goes
                // through throwIfFatal, is reported, and is rethrown as a NullPointerException
                // with the original as its cause.
                try {
                    cli.k(new MappingObserver(observerDisposable, onComplete));
                } catch (NullPointerException e) {
                    throw e;
                } catch (Throwable e) {
                    FontProviderLookup.throwIfFatal(e);
                    CrashReporter.report(e);
                    NullPointerException wrapped = new NullPointerException("Actually not, but can't throw other exceptions due to RS");
                    wrapped.initCause(e);
                    throw wrapped;
                }
}
