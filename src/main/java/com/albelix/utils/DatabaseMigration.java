package com.albelix.utils;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

/**
 * The schema migration of the app's legacy Realm database (schema 6 and the encrypted copy at
 * schema 15). The Realm here is a stand-in holding no legacy data: the app user and crash data
 * live in Room since the Realm-to-Room migration (app/splash), so there is nothing to convert.
 */
public final class DatabaseMigration implements RealmMigration {

    public final int kind;

    public DatabaseMigration(int kind) {
        this.kind = kind;
    }

    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        // No legacy schema is held by the stand-in, so no class or field needs converting.
    }
}
