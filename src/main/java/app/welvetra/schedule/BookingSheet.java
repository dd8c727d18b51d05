/*
 * An empty class with no fields or methods, holding no state.
 */
package app.welvetra.schedule;

public class BookingSheet {
}
