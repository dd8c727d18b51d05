package com.albelix.utils;

/**
 * A shared singleton. Both flags start false, and because the fields are public and mutable, any
 * caller can change them for every user of INSTANCE.
 */
public final class DefaultFlags {
    public static final DefaultFlags INSTANCE;
    public boolean flagOne;
    public boolean flagTwo;

    static {
        DefaultFlags flags = new DefaultFlags();
        flags.flagOne = false;
        flags.flagTwo = false;
        INSTANCE = flags;
    }
}
