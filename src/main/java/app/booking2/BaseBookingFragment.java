/*
 * Abstract subclass of BookingFragment that adds no members, state or behavior of its own.
 */
package app.booking2;

public abstract class BaseBookingFragment extends BookingFragment {
}
