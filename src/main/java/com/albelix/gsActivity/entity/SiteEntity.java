package com.albelix.gsActivity.entity;

import org.json.JSONObject;

/**
 * A site that sessions take place at, with its address line and time zone.
 */
@org.parceler.Parcel
public class SiteEntity extends ActivityEntity {
    public String location;
    public String timezone;
    /** The site's offset from UTC in minutes, when the back end gives one. */
    public Integer minuteOffset;

    public SiteEntity() {
    }

    public SiteEntity(JSONObject json) {
        super(json);
        location = com.albelix.mfClass.model.JsonFields.string(json, "location");
        timezone = com.albelix.mfClass.model.JsonFields.string(json, "timeZone");
        minuteOffset = com.albelix.mfClass.model.JsonFields.integer(json, "minuteOffset");
    }
}
