package com.albelix.gsActivity.entity;

import org.json.JSONObject;

/**
 * A site that sessions take place at, with its address line and time zone.
 */
public class SiteEntity extends ActivityEntity {
    public String location;
    public String timezone;

    public SiteEntity() {
    }

    public SiteEntity(JSONObject json) {
        super(json);
        location = com.albelix.mfClass.model.JsonFields.string(json, "location");
        timezone = com.albelix.mfClass.model.JsonFields.string(json, "timeZone");
    }
}
