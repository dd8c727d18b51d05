package sync;

/**
 * The web screen and the external user whose user id is synced from it with the partner login
 * service.
 */
public final class SyncUserAction {
    public final Object activity;
    public final Object user;

    public SyncUserAction(Object activity, Object user) {
        this.activity = activity;
        this.user = user;
    }
}
