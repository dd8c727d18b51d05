package com.albelix.myfitapplib.model.gs;

/**
 * A member's state on a GS session, from the API's bookingStatus ("Unbooked", "BookedPaid", ...).
 */
public enum BookingStatus {
    UNBOOKED("Unbooked"),
    BOOKED_WAITLIST("BookedWaitingList"),
    BOOKED_UNPAID("BookedUnpaid"),
    BOOKED_PAID("BookedPaid"),
    BOOKED_PAID_USAGE("BookedPaidUsage"),
    BOOKED_PAID_NON_USAGE("BookedPaidNonUsage"),
    UNKNOWN("Unknown");

    public final String value;

    BookingStatus(String value) {
        this.value = value;
    }

    /**
     * Case-insensitive; a missing status is UNBOOKED and an unknown one UNKNOWN.
     */
    public static BookingStatus fromString(String value) {
        if (value == null || value.isEmpty()) {
            return UNBOOKED;
        }
        for (BookingStatus status : values()) {
            if (status.value.equalsIgnoreCase(value)) {
                return status;
            }
        }
        return UNKNOWN;
    }
}
