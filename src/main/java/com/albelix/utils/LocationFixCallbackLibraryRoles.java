// Library role that R8 merged into LocationFixCallback (Realm's ColumnDetails: the column key, type and
// name of a Realm property, and its toString), moved here unchanged: Realm runs only as a stand-in and
// nothing in the app builds column details. Not compiled (build/excluded).
package com.albelix.utils;

import io.realm.RealmFieldType;
import io.realm.internal.Property;

final class LocationFixCallbackLibraryRoles {
    /**
     * In column mode the fields hold the column key, field type and name, not timing or callback
     * data.
     */
    public LocationFixCallback(Property property) {
        this.type = 1;
        long columnKey = property.a();
        RealmFieldType fieldType = property.c();
        String name = property.b();
        startTimeMillis = columnKey;
        context = fieldType;
        listener = name;
    }

    @Override
    public String toString() {
        // Column mode prints as "ColumnDetails[key, type, name]". Location mode uses the default
        // form.
        switch (type) {
            case 1:
                return i0.c_2.m(new StringBuilder("ColumnDetails[").append(startTimeMillis).append(", ").append((RealmFieldType) context)
                        .append(", "), (String) listener, "]");
            default:
                return super.toString();
        }
    }
}
