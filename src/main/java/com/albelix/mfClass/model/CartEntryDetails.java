/*
 * Fills a cart line's details from JSON through JsonFields and formats its start time for display.
 * Several fields are copies of the same key: title and itemName of name, startDate and endDate of
 * the times, and durationMinutes of duration. Callers reading either name therefore see one value.
 * Formatting uses the entry's own timeZone when the JSON gives one, else the device default.
 */
package com.albelix.mfClass.model;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * What a cart line is for: the session's name, time, place and price.
 */
public class CartEntryDetails {
    public String itemId;
    public String name;
    public String title;
    public String itemName;
    public String price;
    public Double priceAmount;
    public String location;
    public JSONObject locationInfo;
    public Date startTime;
    public Date endTime;
    public Date startDate;
    public Date endDate;
    public Integer duration;
    public Integer durationMinutes;
    public TimeZone timeZone;
    public String detailNavigationItemId;
    public Boolean detailNavigationAvailable;

    public CartEntryDetails() {
    }

    public CartEntryDetails(JSONObject json) {
        itemId = JsonFields.string(json, "itemId");
        name = JsonFields.string(json, "name");
        title = name;
        itemName = name;
        price = JsonFields.string(json, "price");
        priceAmount = JsonFields.number(json, "priceAmount");
        locationInfo = JsonFields.object(json, "location");
        // The place name sits inside the nested location object, so a missing object leaves
        // location null.
        location = locationInfo == null ? null : JsonFields.string(locationInfo, "name");
        startTime = JsonFields.date(json, "startTime");
        endTime = JsonFields.date(json, "endTime");
        startDate = startTime;
        endDate = endTime;
        duration = JsonFields.integer(json, "duration");
        durationMinutes = duration;
        String zone = JsonFields.string(json, "timeZone");
        // An unrecognised zone id gives GMT rather than null.
        timeZone = zone == null ? null : TimeZone.getTimeZone(zone);
        detailNavigationItemId = JsonFields.string(json, "detailNavigationItemId");
        detailNavigationAvailable = JsonFields.bool(json, "detailNavigationAvailable");
    }

    /**
     * A new formatter is built on each call, so no SimpleDateFormat instance is shared between
     * threads or calls.
     */
    private SimpleDateFormat format(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        if (timeZone != null) {
            format.setTimeZone(timeZone);
        }
        return format;
    }

    /**
     * For example "Wed 1 May, 09:30"; null without a start time.
     */
    public String formattedDate() {
        return startTime == null ? null : format("EEE d MMM, HH:mm").format(startTime);
    }

    /**
     * For example "09:30 • 45 min"; null without a start time.
     */
    public String timeAndDurationText() {
        if (startTime == null) {
            return null;
        }
        String time = format("HH:mm").format(startTime);
        // A null, zero or negative duration gives the time alone, such as "09:30". A duration of
        // 45 gives "09:30 • 45 min".
        return duration == null || duration <= 0 ? time : time + " • " + duration + " min";
    }
}
