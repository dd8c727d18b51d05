package com.albelix.utils;

/**
 * The host of a push message's deep link that the messaging service opens itself (a link to the
 * conversations); any other host goes through the module loader.
 */
public enum DeepLinkHost {
    Conversations;

    /** The host named by the link, ignoring case; null for any other host. */
    public static DeepLinkHost fromString(String host) {
        if (host == null) return null;
        for (DeepLinkHost value : values()) {
            if (value.name().equalsIgnoreCase(host)) return value;
        }
        return null;
    }
}
