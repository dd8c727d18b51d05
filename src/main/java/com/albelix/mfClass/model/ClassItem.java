package com.albelix.mfClass.model;

/**
 * A schedule filter option under the name some screens use for it.
 */
public class ClassItem extends ScheduleGroupItem {

    public ClassItem() {
    }

    public ClassItem(org.json.JSONObject json, FilterGroupStyle style) {
        super(json, style);
    }
}
