/*
 * Read-only calendar day: day text, weekday text, event flag and id.
 */
package com.albelix.v2.sessions.model;

public interface MFACalendarDayDataProtocol {

    String getDay();

    String getDayOfWeek();

    boolean getHasEvents();

    int getId();
}
