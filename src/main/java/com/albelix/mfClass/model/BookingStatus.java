package com.albelix.mfClass.model;

/**
 * A member's booking state on an MF schedule item, read from the "bookingStatus" string of the
 * schedule API.
 */
public enum BookingStatus {
    BOOKED,
    WAITLISTED,
    CANCELLED,
    CHANGED,
    NOTIFIED,
    TENTATIVE,
    BOOKED_CONFIRMED,
    CHECKED_IN,
    BOOKED_WAITLIST,
    BOOKED_TENTATIVE,
    BOOKED_NO_SHOW_UP,
    CANCELLED_BY_USER_TOO_LATE,
    WAITING_LIST,
    RESERVED,
    OVERLAP,
    ACTIVE,
    NONE,
    UNKNOWN,
    UNBOOKED,
    AVAILABLE,
    // The attendance outcomes that my bookings' badges name
    NO_SHOW,
    DID_NOT_ATTEND,
    LATE_CANCELLED,
    LATE_CANCELLED_DNA,
    ATTENDED;

    /**
     * Matches the name ignoring case, so "booked" and "BOOKED" both give BOOKED; a missing value
     * is UNBOOKED and an unknown one UNKNOWN.
     */
    public static BookingStatus fromString(String value) {
        if (value == null || value.isEmpty()) {
            return UNBOOKED;
        }
        for (BookingStatus status : values()) {
            if (status.name().equalsIgnoreCase(value)) {
                return status;
            }
        }
        return UNKNOWN;
    }

    /** The status as the schedule API writes it, e.g. "BOOKED". */
    public String getToString() {
        return name();
    }
}
