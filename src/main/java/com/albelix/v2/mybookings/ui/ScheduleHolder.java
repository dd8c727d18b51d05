package com.albelix.v2.mybookings.ui;

import android.app.Activity;
import android.content.Context;

import com.albelix.utils.BaseActivity;

import com.albelix.v2.sessions.ui.SessionsBackStackKt;

import kotlin.jvm.functions.Function0;

import navigation.BackStackEntry;
import navigation.NavController;
import navigation.NavigationController;

import settings.SettingsManager;
import settings.SettingsSnapshot;

import kotlin.Unit;

/**
 * Function0 whose first and second fields change type with switchIndex: 0 and 1 take a context plus
 * activity or controller, 2 a navigator and entry, 3 a settings applier and snapshot.
 */
public final class ScheduleHolder implements Function0 {
    public final int switchIndex;
    public final boolean flag;
    public final Object first;
    public final Object second;

    /**
     * Selects case 2, where invoke delegates to SessionDetailsNavigator.handleNavigation.
     */
    public ScheduleHolder(NavController.SessionDetailsNavigator navigator, BackStackEntry backStackEntry, boolean flag) {
        this.switchIndex = 2;
        this.first = navigator;
        this.second = backStackEntry;
        this.flag = flag;
    }

    /**
     * Only switchIndex 0 or 1 fits this constructor, since those are the cases that read first as
     * a Context. For 0, obj must be a BaseActivity; for 1, a NavigationController.
     */
    public ScheduleHolder(boolean flag, Context context, Object obj, int i) {
        this.switchIndex = i;
        this.flag = flag;
        this.first = context;
        this.second = obj;
    }

    /**
     * Selects case 3, the default branch that applies the settings snapshot.
     */
    public ScheduleHolder(SettingsManager.SettingsApplier settingsApplier, boolean flag, SettingsSnapshot settingsSnapshot) {
        this.switchIndex = 3;
        this.first = settingsApplier;
        this.flag = flag;
        this.second = settingsSnapshot;
    }

    @Override
    public final Object invoke() {
        int i = this.switchIndex;
        Object obj = this.second;
        Object obj2 = this.first;
        // Any index other than 0, 1 or 2 lands in the settings branch, so a stray value such as 5
        // casts first to SettingsApplier.
        switch (i) {
            case 0: {
                Context context = (Context) obj2;
                Activity activity = (BaseActivity) obj;
                // When flag is true, the user is taken to the main activity; when false, the
                // current activity is simply closed.
                if (this.flag) {
                    MyBookingsNavKt.navigateToMainActivity(context);
                } else {
                    activity.finish();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Context context = (Context) obj2;
                NavigationController navigationController = (NavigationController) obj;
                // Makes the same choice as case 0, but false calls popBackStackIfResumed on the
                // controller instead of finishing an activity.
                if (this.flag) {
                    MyBookingsNavKt.navigateToMainActivity(context);
                } else {
                    SessionsBackStackKt.popBackStackIfResumed(navigationController);
                }
                return Unit.INSTANCE;
            }
            case 2:
                // Returns whatever handleNavigation returns rather than Unit.
                return NavController.SessionDetailsNavigator.handleNavigation((NavController.SessionDetailsNavigator) obj2, (BackStackEntry) obj, this.flag);
            default:
                ((SettingsManager.SettingsApplier) obj2).applyAndAckSettings(this.flag, (SettingsSnapshot) obj);
                return Unit.INSTANCE;
        }
    }
}
