package com.albelix.legend.modal;

import java.util.Date;

import org.json.JSONObject;

/**
 * A strike given for a missed booking, valid until a date.
 */
public class Strike {
    public String title;
    public Date date;
    public Date validUntil;

    public Strike() {
    }

    public Strike(JSONObject json) {
        title = LegendJson.string(json, "title");
        date = LegendJson.date(json, "date");
        validUntil = LegendJson.date(json, "validUntil");
    }
}
