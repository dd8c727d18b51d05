/*
 * Names the two booking actions, book and cancel, which carry no extra data.
 */
package app.appointment.events;

public enum BookingAction {
    BOOK, CANCEL
}
