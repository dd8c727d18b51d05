// Stand-in for Realm Java (io.realm:realm-android-library), whose native library cannot load
// under Robolectric on the JVM. The app opens Realm only to move a legacy database to Room; this
// stand-in is that database on a fresh install: it holds no objects. Only the members the app
// calls are here.
package io.realm;

import android.content.Context;

import java.io.File;
import java.io.IOException;

public class Realm {
    private static RealmConfiguration defaultConfiguration;

    private final RealmConfiguration configuration;
    private boolean closed;

    private Realm(RealmConfiguration configuration) {
        this.configuration = configuration;
    }

    public static synchronized void init(Context context) {
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized RealmConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm(configuration);
    }

    public static Realm getDefaultInstance() {
        return new Realm(getDefaultConfiguration());
    }

    public RealmConfiguration getConfiguration() {
        return configuration;
    }

    /** Writes the (empty) database to the file. */
    public void writeEncryptedCopyTo(File destination, byte[] key) {
        try {
            destination.createNewFile();
        } catch (IOException e) {
            throw new IllegalStateException("Could not write " + destination, e);
        }
    }

    public <E> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    public void cancelTransaction() {
    }

    public boolean isClosed() {
        return closed;
    }

    public void close() {
        closed = true;
    }
}
