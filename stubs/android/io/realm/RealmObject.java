// Stand-in for Realm Java's RealmObject (see Realm.java): the base of the legacy models.
package io.realm;

public abstract class RealmObject {
}
