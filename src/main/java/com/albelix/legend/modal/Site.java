package com.albelix.legend.modal;

import org.json.JSONObject;

/**
 * A location (club) that sessions take place at, with the time zone their times are given in.
 */
@org.parceler.Parcel
public class Site extends LegendActivitySection {

    public Site() {
    }

    public Site(JSONObject json) {
        super(json);
    }

    public String getTimeZone() {
        return timezone;
    }
}
