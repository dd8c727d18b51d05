/*
 * Realm-stored account record exposing a user id and display name.
 */
package app.auth2;

import io.realm.RealmObject;

public abstract class AccountRecord extends RealmObject {
    public abstract String getUserId();

    public abstract String getDisplayName();
}
