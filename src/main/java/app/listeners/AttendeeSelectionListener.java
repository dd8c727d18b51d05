package app.listeners;

/**
 * A screen that picks the attendees of a Legend booking in a LegendGuestBottomSheet, and gets the
 * chosen offers back.
 */
public interface AttendeeSelectionListener {}
