package com.albelix.gsActivity.entity;

import com.albelix.mfClass.model.JsonFields;

import org.json.JSONObject;

/**
 * A bookable item of a GS activity (a court, a lane); singleDay items are booked through the
 * single-day slot picker.
 */
@org.parceler.Parcel
public class SlotItem {
    public String id;
    public String name;
    public boolean singleDay;

    public SlotItem() {
    }

    public SlotItem(JSONObject json) {
        id = JsonFields.string(json, "id");
        name = JsonFields.string(json, "name");
        singleDay = Boolean.TRUE.equals(JsonFields.bool(json, "singleDay"));
    }
}
