package com.albelix.v2.mybookings.viewmodel;

import kotlinx.coroutines.flow.c8_2;

import kotlin.coroutines.Continuation;

/**
 * Bookings screen state: loading, error and list streams for upcoming and past bookings.
 */
public interface MyBookingsViewModel2 {
    /**
     * Suspends until the refresh of the given list type completes.
     */
    Object pullToRefresh(int type, Continuation continuation);

    c8_2 isPastLoading();

    c8_2 isLoading();

    c8_2 getLoadError();

    c8_2 getLists();

    c8_2 getPastRequestFailed();

    c8_2 getUpcomingRequestFailed();

    c8_2 getHasLoadedPast();
}
