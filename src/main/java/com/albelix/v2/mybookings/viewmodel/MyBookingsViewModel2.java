/*
 * Declares the bookings view-model contract: a suspend pullToRefresh taking an int type, plus
 * StateFlow getters for loading, errors, lists and past/upcoming request state.
 */
package com.albelix.v2.mybookings.viewmodel;

import kotlinx.coroutines.flow.StateFlow;

import kotlin.coroutines.Continuation;

public interface MyBookingsViewModel2 {
    Object pullToRefresh(int type, Continuation continuation);

    StateFlow isPastLoading();

    StateFlow isLoading();

    StateFlow getLoadError();

    StateFlow getLists();

    StateFlow getPastRequestFailed();

    StateFlow getUpcomingRequestFailed();

    StateFlow getHasLoadedPast();
}
