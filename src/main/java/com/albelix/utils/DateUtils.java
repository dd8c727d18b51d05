package com.albelix.utils;

import java.text.DateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Date helpers of the schedule screens, in a club's time zone (see DateHelper).
 */
public final class DateUtils {

    private DateUtils() {
    }

    /** The date in the format, shown in the time zone (the device's when null). */
    public static String format(DateFormat format, TimeZone timeZone, Date date) {
        if (timeZone != null) format.setTimeZone(timeZone);
        return format.format(date);
    }

    public static String getISO8601StringFromDate(Date date) {
        return DateHelper.formatUtcNoMillis(date);
    }

    /** The start of the day that is days after the date, in the time zone with that id. */
    public static Date getStartOfDayInLocal(Date date, int days, String timezoneId) {
        return DateHelper.startOfDayPlusDays(date, days, timezoneId);
    }

    /** The end of the day that is days after the date, in the time zone with that id. */
    public static Date getEndOfDayInLocal(Date date, int days, String timezoneId) {
        return DateHelper.endOfDay(timezoneId, DateHelper.startOfDayPlusDays(date, days, timezoneId));
    }
}
