/*
 * Contract with two Continuation-based loads, one for past bookings and one for upcoming plus
 * waiting bookings, each taking an MFBookingModule.
 */
package com.albelix.v2.mybookings.repository;

import com.albelix.module.MFBookingModule;

import kotlin.coroutines.Continuation;

public interface BookingsRepository {
    Object loadPast_gIAlu_s(MFBookingModule module, Continuation $completion);

    Object loadUpcomingAndWaiting_gIAlu_s(MFBookingModule module, Continuation $completion);
}
