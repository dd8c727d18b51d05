package com.albelix.mfClass.model;

/**
 * A schedule filter option under the name some screens use for it.
 */
public class ScheduleGroupItem extends FilterOption {

    public ScheduleGroupItem() {
    }

    public ScheduleGroupItem(org.json.JSONObject json, FilterGroupStyle style) {
        super(json, style);
    }
}
