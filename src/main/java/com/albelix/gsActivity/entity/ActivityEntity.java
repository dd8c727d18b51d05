package com.albelix.gsActivity.entity;

import com.albelix.mfClass.model.JsonFields;

import org.json.JSONObject;

/**
 * An id and name that a schedule list can be grouped and filtered by (an activity type or a
 * site); canShow marks it as chosen in the filter.
 */
@org.parceler.Parcel
public class ActivityEntity {
    public String id;
    public String name;
    public String sortKey = "";
    public boolean canShow;
    public boolean selected;

    public ActivityEntity() {
    }

    public ActivityEntity(JSONObject json) {
        id = JsonFields.string(json, "id");
        name = JsonFields.string(json, "name");
        sortKey = name == null ? "" : name;
    }
}
