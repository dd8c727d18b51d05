package com.albelix.mfClass.model;

/**
 * What a filter group of the schedule filters on.
 */
public enum FilterType {
    NONE,
    EVENTTYPE,
    TRAINER,
    STATUS,
    DURATION;

    /**
     * Case-insensitive, e.g. "trainer" gives TRAINER; null or unknown gives NONE.
     */
    public static FilterType fromString(String value) {
        if (value != null) {
            for (FilterType type : values()) {
                if (type.name().equalsIgnoreCase(value)) {
                    return type;
                }
            }
        }
        return NONE;
    }
}
