/*
 * Enumerates the two booking kinds: single and multiple.
 */
package app.booking;

public enum BookingType {
    Single,
    Multiple
}
