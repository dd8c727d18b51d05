package com.albelix.utils;

/**
 * Enum to define the type of action to perform when a permission is granted
 */
public enum GrantActionType {
    WEB,
    EXTERNAL_WEB,

    NATIVE,

    UPDATE_TOKEN,
    OPEN_PAYWALL,
    GET_LOCATION,

    /**
     * Used when the action string is missing or matches no known value.
     */
    NONE,

    UNKNOWN
}
