/*
 * Holds one filter choice read from JSON and turns its selected flag into chip colours. The
 * constructor reads the id, the name, the optional duration bounds and the selected flag; bgColor,
 * borderColor and textColor all switch on that flag, and the selected background comes from the
 * group style.
 */
package com.albelix.mfClass.model;

import android.graphics.Color;

import org.json.JSONObject;

/**
 * One choice of a schedule filter group, shown as a chip that is filled when selected.
 */
public class FilterOption {
    public String id;
    public String name;
    public Integer minDuration;
    public Integer maxDuration;
    public FilterGroupStyle style;
    private boolean selected;

    public FilterOption() {
    }

    public FilterOption(JSONObject json, FilterGroupStyle style) {
        id = JsonFields.string(json, "id");
        name = JsonFields.string(json, "name");
        minDuration = JsonFields.integer(json, "minDuration");
        maxDuration = JsonFields.integer(json, "maxDuration");
        // A missing, null or non-true value leaves the option unselected.
        selected = Boolean.TRUE.equals(JsonFields.bool(json, "selected"));
        this.style = style;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String titleText() {
        return name;
    }

    /**
     * Null, or a string that Color.parseColor rejects, gives the fallback instead of an exception.
     */
    private int color(String value, int fallback) {
        try {
            return value == null ? fallback : Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    public int bgColor() {
        // A selected chip falls back to dark grey when there is no style, no selected colour or a
        // colour that cannot be parsed.
        return selected ? color(style == null ? null : style.selectedColor, Color.DKGRAY) : Color.WHITE;
    }

    public int borderColor() {
        // A selected chip's border is its fill colour, fallback included.
        return selected ? bgColor() : Color.LTGRAY;
    }

    public int textColor() {
        return selected ? Color.WHITE : Color.DKGRAY;
    }
}
