package com.albelix.mfClass.model;

import org.json.JSONObject;

/**
 * How a filter group's chips are laid out: ratio chips to a row (0 lets them wrap), and the
 * colour of a selected chip.
 */
public class FilterGroupStyle {
    public int ratio;
    public String selectedColor;

    public FilterGroupStyle() {
    }

    public FilterGroupStyle(JSONObject json) {
        Integer value = JsonFields.integer(json, "ratio");
        ratio = value == null ? 0 : value;
        selectedColor = JsonFields.string(json, "selectedColor");
    }
}
