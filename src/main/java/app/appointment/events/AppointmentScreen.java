/*
 * Lists the two appointment screens, each holding a fixed display title that getValue returns
 * unchanged.
 */
package app.appointment.events;

public enum AppointmentScreen {

    APPOINTMENT_DETAILS("Appointment Details"),
    APPOINTMENT_LIST("Appointment List");

    private final String value;

    AppointmentScreen(final String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
