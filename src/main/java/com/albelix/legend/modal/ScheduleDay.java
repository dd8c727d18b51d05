package com.albelix.legend.modal;

import java.util.ArrayList;

/**
 * A day column of the Legend schedule, with the sessions that start on it; the month strip
 * shows it as a day of the month.
 */
public class ScheduleDay extends LegendMonthItem {
    public ArrayList<LegendScheduleItem> sessions = new ArrayList<>();
}
