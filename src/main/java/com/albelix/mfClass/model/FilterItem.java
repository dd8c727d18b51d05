package com.albelix.mfClass.model;

import org.json.JSONObject;

/**
 * A schedule filter option; the copy constructor gives the filter dialog its own selection state.
 */
public class FilterItem extends ClassItem {

    public FilterItem() {
    }

    public FilterItem(JSONObject json, FilterGroupStyle style) {
        super(json, style);
    }

    public FilterItem(FilterItem item, ExpandableGroup group) {
        id = item.id;
        name = item.name;
        minDuration = item.minDuration;
        maxDuration = item.maxDuration;
        style = group == null ? item.style : group.style;
        setSelected(item.isSelected());
    }
}
