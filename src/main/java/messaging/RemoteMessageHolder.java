/*
 * Wraps a single RemoteMessage in a final field, stored as given, which may be null.
 */
package messaging;

public final class RemoteMessageHolder {
    public final RemoteMessage message;

    public RemoteMessageHolder(RemoteMessage message) {
        this.message = message;

    }
}
