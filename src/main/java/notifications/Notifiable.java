package notifications;

/**
 * Told that the agreements the member was shown were dealt with.
 */
public interface Notifiable {
    void dismissAgreements();
}
