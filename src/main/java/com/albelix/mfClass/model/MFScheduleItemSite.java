package com.albelix.mfClass.model;

import java.util.TimeZone;

import org.json.JSONObject;

/**
 * The location of a schedule item, with the time zone its times are shown in.
 */
@org.parceler.Parcel
public class MFScheduleItemSite {
    public String locId;
    public String name;
    public TimeZone timeZone;

    public MFScheduleItemSite() {
    }

    public MFScheduleItemSite(JSONObject json) {
        locId = JsonFields.string(json, "id");
        name = JsonFields.string(json, "name");
        String zone = JsonFields.string(json, "timeZone");
        timeZone = zone == null ? null : TimeZone.getTimeZone(zone);
    }

    public String getLocId() {
        return locId;
    }

    public String getName() {
        return name;
    }

    public TimeZone getTimeZone() {
        return timeZone;
    }
}
