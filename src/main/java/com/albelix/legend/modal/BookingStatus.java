package com.albelix.legend.modal;

/**
 * A member's state on a Legend session, from the API's reservation status ("Booked",
 * "Reserved", "OnWaitingList", ...).
 */
public enum BookingStatus {
    UNBOOKED,
    BOOKED,
    RESERVED,
    ON_WAITING,
    CANCELLED,
    ATTENDED,
    NOT_ATTENDED,
    BOOKED_PAID,
    BOOKED_UNPAID,
    BOOKED_WAITLIST;

    /**
     * Ignores case, spaces and underscores, so "OnWaitingList", "on_waiting" and "ON WAITING" all
     * give ON_WAITING; null or unknown is UNBOOKED.
     */
    public static BookingStatus fromString(String value) {
        if (value == null) {
            return UNBOOKED;
        }
        String key = value.replace("_", "").replace(" ", "").toUpperCase(java.util.Locale.US);
        if (key.equals("ONWAITINGLIST") || key.equals("WAITINGLIST")) {
            return ON_WAITING;
        }
        if (key.equals("NOSHOW")) {
            return NOT_ATTENDED;
        }
        for (BookingStatus status : values()) {
            if (status.name().replace("_", "").equals(key)) {
                return status;
            }
        }
        return UNBOOKED;
    }
}
