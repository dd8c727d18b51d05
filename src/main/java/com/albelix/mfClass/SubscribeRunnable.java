/*
 * Runnable for the schedule list fragment. Type 0 clears its filterShown flag, and any other type
 * subscribes the fragment to the app-wide search text, keeping the subscription in the fragment's
 * disposables.
 */
package com.albelix.mfClass;

import app.session.AppSession;
import com.albelix.info.CallbackAdapter;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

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
                Observable<String> cli;
                CallbackAdapter adapter;
                Disposable observerDisposable;

                fragment = screen;
                // The shared search text: each value is applied to this fragment's list.
                cli = AppSession.getInstance().searchTextSubject;

                adapter = new CallbackAdapter(this, 6);
                // With ON_ERROR_MISSING, an error from the subject is passed to RxJava's global
                // error handler as OnErrorNotImplementedException.
                observerDisposable = cli.subscribe(adapter, Functions.ON_ERROR_MISSING);

                // Kept with the fragment's other disposables so the subscription can be ended from
                // there.
                fragment.disposables.add(observerDisposable);

        }

    }


}
