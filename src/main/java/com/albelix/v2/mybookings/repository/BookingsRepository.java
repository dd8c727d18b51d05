package com.albelix.v2.mybookings.repository;

import com.albelix.module.MFBookingModule;

public interface BookingsRepository {
    /**
     * Both loaders suspend, and the result is handed back through $completion.
     */
    Object loadPast_gIAlu_s(MFBookingModule module, um.d_2 $completion);

    Object loadUpcomingAndWaiting_gIAlu_s(MFBookingModule module, um.d_2 $completion);
}
