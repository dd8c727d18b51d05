package com.albelix.mfClass.model;

/**
 * The state of the event itself, apart from the member's booking ("eventStatus" in the API).
 */
public enum EventStatus {
    ACTIVE,
    CANCELLED,
    CHANGED;

    public static EventStatus fromString(String value) {
        if (value != null) {
            for (EventStatus status : values()) {
                if (status.name().equalsIgnoreCase(value)) {
                    return status;
                }
            }
        }
        return ACTIVE;
    }
}
