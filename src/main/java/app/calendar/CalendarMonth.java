package app.calendar;

/**
 * One month of a day strip built by SwipeItemManager.buildCalendar: its short name, how many of its
 * days the strip shows, the index of its first day in the strip, and its neighbours.
 */
public final class CalendarMonth {
    public String name;
    public int dayCount;
    public int startOffset;
    public CalendarMonth previous;
    public CalendarMonth next;
}
