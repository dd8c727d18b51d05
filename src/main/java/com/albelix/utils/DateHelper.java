package com.albelix.utils;

import android.text.format.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Dates as the servers write them (UTC, ISO 8601) and as the screens show them.
 */
public final class DateHelper {

    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    private DateHelper() {
    }

    private static SimpleDateFormat utc(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        format.setTimeZone(UTC);
        return format;
    }

    /** 2024-03-01T09:30:00Z */
    public static String formatUtcNoMillis(Date date) {
        return date == null ? null : utc("yyyy-MM-dd'T'HH:mm:ss'Z'").format(date);
    }

    /** 2024-03-01T09:30:00.000Z */
    public static String formatUtcTimestampEnglish(Date date) {
        return date == null ? null : utc("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").format(date);
    }

    /** A UTC timestamp with or without milliseconds; null when it reads as neither. */
    public static Date parseUtcTimestamp(String text) {
        if (text == null) return null;
        String[] patterns = {"yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "yyyy-MM-dd'T'HH:mm:ss'Z'",
                "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss"};
        for (String pattern : patterns) {
            try {
                return utc(pattern).parse(text);
            } catch (ParseException ignored) {
                // try the next form
            }
        }
        return null;
    }

    private static Calendar calendar(String timezoneId, Date date) {
        Calendar calendar = Calendar.getInstance(timezoneId == null ? TimeZone.getDefault() : TimeZone.getTimeZone(timezoneId));
        calendar.setTime(date);
        return calendar;
    }

    /** Midnight at the start of the day that is the given number of days after the date. */
    public static Date startOfDayPlusDays(Date date, int days, String timezoneId) {
        Calendar calendar = calendar(timezoneId, date);
        calendar.add(Calendar.DAY_OF_YEAR, days);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /** The last millisecond of the date's day. */
    public static Date endOfDay(String timezoneId, Date date) {
        Calendar calendar = calendar(timezoneId, date);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime();
    }

    /** The day that is offset days from today in London, as 2024-03-01. */
    public static String londonDateForOffset(int offset) {
        TimeZone london = TimeZone.getTimeZone("Europe/London");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
        format.setTimeZone(london);
        Calendar calendar = Calendar.getInstance(london);
        calendar.add(Calendar.DAY_OF_YEAR, offset);
        return format.format(calendar.getTime());
    }

    /** How long ago (or how far ahead) the date is, in words: "2 hours ago". */
    public static String relativeTimeLong(Date date) {
        if (date == null) return "";
        return DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }

    /** The same, abbreviated: "2 hr. ago". */
    public static String relativeTimeAbbrev(Date date) {
        if (date == null) return "";
        return DateUtils.getRelativeTimeSpanString(date.getTime(), System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS, DateUtils.FORMAT_ABBREV_RELATIVE).toString();
    }

    /** A time stamp such as a message's read time, as the servers write it. */
    public static String formatDate(Date date) {
        return formatUtcTimestampEnglish(date);
    }
}
