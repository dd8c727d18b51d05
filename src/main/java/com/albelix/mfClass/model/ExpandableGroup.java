/*
 * Builds a filter group from its JSON: the two title texts, a type string that is also turned into
 * a FilterType, the closed-state limit, a style and the options. The style is read before the
 * options and the same style object is handed to each option, so the group and its options share
 * it.
 */
package com.albelix.mfClass.model;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * A group of schedule filter options, e.g. the trainers; while closed only the first limit
 * options show.
 */
public class ExpandableGroup {
    public String title;
    public String titleLabel;
    public String type;
    public FilterType filterType = FilterType.NONE;
    /**
     * Never null after either constructor, so it can be compared without a null check.
     */
    public Integer limit = 0;
    public boolean isOpen;
    public FilterGroupStyle style = new FilterGroupStyle();
    public ArrayList<FilterItem> items = new ArrayList<>();

    public ExpandableGroup() {
    }

    public ExpandableGroup(JSONObject json) {
        title = JsonFields.string(json, "title");
        titleLabel = JsonFields.string(json, "titleLabel");
        type = JsonFields.string(json, "type");
        filterType = FilterType.fromString(type);
        Integer value = JsonFields.integer(json, "limit");
        // A missing or null limit becomes 0.
        limit = value == null ? 0 : value;
        JSONObject styleJson = JsonFields.object(json, "style");
        // Without a style object the default stays, with ratio 0 and no selected colour.
        if (styleJson != null) {
            style = new FilterGroupStyle(styleJson);
        }
        // Entries that are not JSON objects are skipped; with no items array the list stays empty.
        for (JSONObject item : JsonFields.objects(json, "items")) {
            items.add(new FilterItem(item, style));
        }
    }
}
