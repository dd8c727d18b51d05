/*
 * Read-only month of a calendar: its name, id and days.
 */
package com.albelix.v2.sessions.model;

import java.util.List;

public interface MFACalendarDataProtocol {

    List<MFACalendarDayDataProtocol> getDays();

    int getId();

    String getMonth();
}
