package com.albelix.mfClass.model;

/**
 * One ticked option of the class filter sheet: its group's kind (event type, trainer, status or
 * duration) and the value a class must have, or the duration range it must fall in.
 */
public final class SelectedFilter {
    public final FilterType category;
    public final String value;
    public final Integer minDuration;
    public final Integer maxDuration;

    public SelectedFilter(FilterItem item, String groupType) {
        this.category = FilterType.fromString(groupType);
        this.value = item.name;
        this.minDuration = item.minDuration == null ? 0 : item.minDuration;
        this.maxDuration = item.maxDuration == null ? Integer.MAX_VALUE : item.maxDuration;
    }
}
