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
        // A site the server names shows in the activity list until the location filter hides it.
        canShow = true;
    }

    /** The site's time zone; the device's when the site names none. */
    public java.util.TimeZone getTimeZone() {
        return timezone == null ? java.util.TimeZone.getDefault() : java.util.TimeZone.getTimeZone(timezone);
    }
}
