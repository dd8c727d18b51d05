package com.albelix.mfClass.model;

import org.json.JSONObject;

/**
 * An id and display name of a schedule item's type.
 */
@org.parceler.Parcel
public class MFScheduleItemType {
    public String id;
    public String name;

    public MFScheduleItemType() {
    }

    public MFScheduleItemType(JSONObject json) {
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
