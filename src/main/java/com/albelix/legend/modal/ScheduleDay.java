package com.albelix.legend.modal;

import java.util.ArrayList;
import java.util.Date;

/**
 * A day column of the Legend schedule, with the sessions that start on it.
 */
public class ScheduleDay {
    public Date date;
    public String dayName;
    public String dayOfMonth;
    public String monthName;
    public ArrayList<LegendScheduleItem> sessions = new ArrayList<>();
}
