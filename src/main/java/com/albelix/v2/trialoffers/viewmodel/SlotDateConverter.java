/*
 * Turns a timestamp string into its calendar date at the string's own offset, returning null when
 * parsing yields nothing.
 */
package com.albelix.v2.trialoffers.viewmodel;

import java.time.LocalDate;
import java.time.OffsetDateTime;

public final class SlotDateConverter {
    public final LocalDate slotLocalDate(String str) {
        OffsetDateTime time = CalendarDayUtils.parseOffsetDateTime(str);
        if (time != null) {
            return time.toLocalDate();
        }
        return null;
    }
}
