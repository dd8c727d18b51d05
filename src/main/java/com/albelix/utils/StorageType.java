/*
 * Lists eight storage kinds, each paired with a fixed four-character string that getValue returns.
 * The entries list is built once from values() in declaration order. A companion instance is
 * created when the class loads.
 */
package com.albelix.utils;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum StorageType {
    FileSystem("Qx51"),
    Cloud("r9iW"),
    Realm("AqSb"),
    CoreData("tUje"),
    Sqlite("xksE"),
    Plist("JfVh"),
    UserDefaults("OCUm"),
    Custom("uvFr");

    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final StorageSequence Companion = new StorageSequence();
    private final String value;

    StorageType(String value) {
        this.value = value;
    }

    public static EnumEntries getEntries() {
        return ENTRIES;
    }

    public final String getValue() {
        return this.value;
    }
}
