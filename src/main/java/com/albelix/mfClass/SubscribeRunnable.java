package com.albelix.mfClass;

import app.session.AppSession;
import app.util.NoOpCallback;
import com.fasterxml.jackson.annotation.h1_2;
import com.albelix.info.CallbackAdapter;
import fonts.FontProviderLookup;
import functions.DefaultConsumers;
import observers.MappingObserver;
import support.CrashReporter;

/**
 * Type 0 resets filterShown. Any other type subscribes to the session data source and keeps the
 * subscription in the fragment's disposables.
 */
public final class SubscribeRunnable implements Runnable
{
    public final int type;
    public final ScheduleListFragment screen;

    public SubscribeRunnable( ScheduleListFragment screen, int type)
    {
        this.type = type;
        this.screen = screen;
    }

    @Override
    public final void run() {
        switch(type) {
            case 0:

                ScheduleListFragment target = this.screen;
                target.filterShown = Boolean.FALSE;
                return;

            default:


                ScheduleListFragment fragment;
                h1_2 cli;
                NoOpCallback onComplete;
                CallbackAdapter adapter;
                io.reactivex.internal.observers.a_2 observerDisposable;

                fragment = screen;
                cli = AppSession.getInstance().dataSource;
                onComplete = new NoOpCallback(10);

                adapter = new CallbackAdapter(this, 6);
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

                // The subscription is handed to the fragment's disposables.
                fragment.disposables.a(observerDisposable);

        }

    }


}
