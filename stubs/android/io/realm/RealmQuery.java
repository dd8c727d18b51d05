// Stand-in for Realm Java's RealmQuery (see Realm.java): the empty legacy database finds nothing.
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> clazz;

    public RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public List<E> findAll() {
        return new ArrayList<>();
    }

    public E findFirst() {
        return null;
    }
}
