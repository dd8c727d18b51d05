package android.support.v4.media.session;

/**
 * The account a deletion was confirmed for, and the accounts screen to refresh afterwards.
 */
public final class AccountDeleteHolder {
    public final Object fragment;
    public final Object providerId;
    public final Object userId;

    public AccountDeleteHolder(Object fragment, Object providerId, Object userId) {
        this.fragment = fragment;
        this.providerId = providerId;
        this.userId = userId;
    }
}
