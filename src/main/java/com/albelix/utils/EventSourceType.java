package com.albelix.utils;

/**
 * Where an opened screen came from, sent as "sourceTypeId" (SourceInfo holds the same number).
 */
public enum EventSourceType {
    NATURAL(1),
    UNIVERSAL_LINK(2),
    PUSH_MESSAGE(3),
    MIGRATION(8);

    public static final String PARCEL_KEY = "EventSourceType_PARCEL_KEY";

    private final int value;

    EventSourceType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
