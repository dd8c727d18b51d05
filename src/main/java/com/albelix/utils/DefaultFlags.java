package com.albelix.utils;

/**
 * A shared singleton. Both flags start false, and because the fields are public and mutable, any
 * caller can change them for every user of DEFAULT.
 */
public final class DefaultFlags {
    public static final DefaultFlags DEFAULT;
    public boolean needsRefresh;
    public boolean refreshPending;

    static {
        DefaultFlags flags = new DefaultFlags();
        flags.needsRefresh = false;
        flags.refreshPending = false;
        DEFAULT = flags;
    }
}
