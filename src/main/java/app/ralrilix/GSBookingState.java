/*
 * Maps a booking state to its text name. fromString matches case-insensitively and falls back to
 * None on null or unknown input. Example: "booked" gives Booked, but Booked.equals("booked") is
 * false because that overload compares case-sensitively.
 */
package app.ralrilix;

public enum GSBookingState {
    Booked("Booked"),
    BookedOnWaitingList("BookedOnWaitingList"),
    None("None"),
    ;

    private final String name;

    private GSBookingState(String s) {
        name = s;
    }

    public static GSBookingState fromString(String status) {
        if (status != null) {
            for (GSBookingState b : GSBookingState.values()) {
                if (status.equalsIgnoreCase(b.name)) {
                    return b;
                }
            }
        }
        return GSBookingState.None;
    }

    /**
     * Overloads rather than overrides Object.equals, so it is used only when called with a String
     * argument.
     */
    public boolean equals(String otherName) {
        return (otherName == null) ? false : name.equals(otherName);
    }

    public String toString() {
        return this.name;
    }
}
