package com.albelix.legend.modal;

import com.albelix.gsActivity.entity.SiteEntity;

import org.json.JSONObject;

/**
 * A named entry of the Legend activity list's filters (a location or an activity group);
 * canShow marks it as chosen.
 */
@org.parceler.Parcel
public class LegendActivitySection extends SiteEntity {

    public LegendActivitySection() {
    }

    public LegendActivitySection(JSONObject json) {
        super(json);
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
