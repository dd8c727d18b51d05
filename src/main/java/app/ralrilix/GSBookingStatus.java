/*
 * Booking status parsed from the "status" field of a booking response. fromString ignores case and
 * returns None for null or unknown text. Example: "BOOKEDONWAITINGLIST" gives BookedOnWaitingList.
 * The equals(String) overload compares names exactly.
 */
package app.ralrilix;

public enum GSBookingStatus {
    Booked("Booked"),
    BookedOnWaitingList("BookedOnWaitingList"),
    None("None");

    private final String name;

    private GSBookingStatus(String s) {
        name = s;
    }

    public static GSBookingStatus fromString(String status) {
        if (status != null) {
            for (GSBookingStatus b : GSBookingStatus.values()) {
                if (status.equalsIgnoreCase(b.name)) {
                    return b;
                }
            }
        }
        return GSBookingStatus.None;
    }

    /**
     * Overload, not an override of Object.equals. A null argument returns false.
     */
    public boolean equals(String otherName) {
        return (otherName == null) ? false : name.equals(otherName);
    }

    public String toString() {
        return this.name;
    }

}
