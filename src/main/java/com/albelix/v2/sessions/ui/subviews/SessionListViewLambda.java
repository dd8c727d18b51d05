/*
 * Keeps the session list, module, list state, refresh state, button callback, colour, view model
 * and a flag word so that SessionListView_V_9fs2A can be called again with only a Composer. invoke
 * casts its first argument to Composer, derives flags from the stored $$changed and makes that
 * call, then returns Unit. Unlike the other replaying lambdas here, no defaults mask is captured
 * or passed.
 */
package com.albelix.v2.sessions.ui.subviews;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.albelix.module.Module;
import com.albelix.v2.sessions.viewmodel.SessionsViewModelActions;

import h4.l1_2;

import java.util.List;

import kotlin.Unit;

public final class SessionListViewLambda implements en.e {
    public final List $sessions;
    public final Module $module;
    public final l1_2 $listState;
    public final boolean $isRefreshing;
    public final en.a_2 $onButtonClick;
    public final long $color;
    public final int $$changed;
    public final SessionsViewModelActions viewModel;

    public SessionListViewLambda(List sessions, Module module, l1_2 listState, boolean isRefreshing, en.a_2 onButtonClick, long color, SessionsViewModelActions viewModel, int changed) {
        this.$sessions = sessions;
        this.$module = module;
        this.$listState = listState;
        this.$isRefreshing = isRefreshing;
        this.$onButtonClick = onButtonClick;
        this.$color = color;
        this.viewModel = viewModel;
        this.$$changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // The captured $$changed gets its lowest bit set before updateChangedFlags; for example, a
        // stored 2 enters as 3.
        int iUpdateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.$$changed | 1);
        // The view model is passed after the colour and before the Composer, matching the argument
        // order SessionListView_V_9fs2A expects.
        SessionListViews.SessionListView_V_9fs2A(this.$sessions, this.$module, this.$listState, this.$isRefreshing, this.$onButtonClick, this.$color, this.viewModel, composer, iUpdateChangedFlags);
        return Unit.INSTANCE;
    }
}
