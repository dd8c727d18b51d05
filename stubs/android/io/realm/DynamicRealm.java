// Stand-in for Realm Java's DynamicRealm (see Realm.java): the stand-in never migrates a file,
// so none is ever handed to a RealmMigration.
package io.realm;

public class DynamicRealm {
    private DynamicRealm() {
    }
}
