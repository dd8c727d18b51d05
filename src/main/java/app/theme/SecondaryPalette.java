package app.theme;

/**
 * Secondary status colours exposed by a theme palette.
 */
public interface SecondaryPalette {

    public int getInfoTint02();

    public int getAlertTint02();

    public int getAlertTint01();

    public int getSuccessTint01();

    public int getSuccessTint02();

    public int getAlert();

    public int getSuccess();

    /** The background of a success badge. */
    default int successBackground() {
        return getSuccessTint02();
    }

    /** The fill of a success badge (my bookings). */
    default int successTint() {
        return getSuccessTint02();
    }

    /** The fill of an alert badge (my bookings). */
    default int alertTint() {
        return getAlertTint02();
    }
}
