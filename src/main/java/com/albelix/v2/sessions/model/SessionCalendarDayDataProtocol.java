/*
 * Calendar day that also exposes a list of session list items.
 */
package com.albelix.v2.sessions.model;

import java.util.List;

public interface SessionCalendarDayDataProtocol extends MFACalendarDayDataProtocol {

    List<SessionListItemPresentable> getSessions();
}
