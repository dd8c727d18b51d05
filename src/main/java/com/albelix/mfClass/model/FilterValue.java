package com.albelix.mfClass.model;

/**
 * A selected filter option with the type of the group it came from.
 */
public class FilterValue {
    public final String name;
    public final FilterType filterType;
    public final Integer minDuration;
    public final Integer maxDuration;

    public FilterValue(FilterOption item, String type) {
        name = item.name;
        filterType = FilterType.fromString(type);
        minDuration = item.minDuration;
        maxDuration = item.maxDuration;
    }
}
