// Stand-in for Realm Java's RealmConfiguration (see Realm.java): the settings are kept, nothing
// is opened with them.
package io.realm;

public final class RealmConfiguration {
    private final String name;
    private final long schemaVersion;
    private final RealmMigration migration;
    private final byte[] encryptionKey;

    private RealmConfiguration(Builder builder) {
        this.name = builder.name;
        this.schemaVersion = builder.schemaVersion;
        this.migration = builder.migration;
        this.encryptionKey = builder.encryptionKey;
    }

    public String getRealmFileName() {
        return name;
    }

    public long getSchemaVersion() {
        return schemaVersion;
    }

    public RealmMigration getMigration() {
        return migration;
    }

    public byte[] getEncryptionKey() {
        return encryptionKey;
    }

    public static final class Builder {
        private String name = "default.realm";
        private long schemaVersion;
        private RealmMigration migration;
        private byte[] encryptionKey;

        public Builder name(String name) {
            this.name = name;
            return this;
        }

        public Builder schemaVersion(long schemaVersion) {
            this.schemaVersion = schemaVersion;
            return this;
        }

        public Builder migration(RealmMigration migration) {
            this.migration = migration;
            return this;
        }

        /**
         * Any key is kept here, even null or of any length; Realm's builder throws
         * IllegalArgumentException unless it is 64 bytes.
         */
        public Builder encryptionKey(byte[] key) {
            this.encryptionKey = key;
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(this);
        }
    }
}
