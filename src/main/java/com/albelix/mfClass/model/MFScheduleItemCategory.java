package com.albelix.mfClass.model;

import org.json.JSONObject;

/**
 * An id and display name of a schedule item's category.
 */
@org.parceler.Parcel
public class MFScheduleItemCategory {
    public String id;
    public String name;

    public MFScheduleItemCategory() {
    }

    public MFScheduleItemCategory(JSONObject json) {
        id = JsonFields.string(json, "id");
        name = JsonFields.string(json, "name");
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
