package com.albelix.legend.modal;

/**
 * How a session's waiting list hands out places that free up.
 */
public enum WaitListMethod {
    NONE,
    AUTOMATIC,
    NOTIFY;

    public static WaitListMethod fromString(String value) {
        if (value != null) {
            for (WaitListMethod method : values()) {
                if (method.name().equalsIgnoreCase(value)) {
                    return method;
                }
            }
        }
        return NONE;
    }
}
