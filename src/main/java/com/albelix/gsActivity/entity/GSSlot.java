/*
 * Builds a time slot of a GS activity from a JSON object: its id, start, end, price, currency,
 * availability text and bookable item. Getters return the fields.
 */
package com.albelix.gsActivity.entity;

import com.albelix.mfClass.model.JsonFields;

import org.json.JSONObject;

/**
 * A time slot of a GS activity on one bookable item, with its price.
 */
@org.parceler.Parcel
public class GSSlot {
    public String id;
    /** Start and end, in seconds since the epoch (UTC). */
    public Long startTime;
    public Long endTime;
    public Double price;
    public String currency;
    public String availabilityInfo;
    public SlotItem bookableItem;

    public GSSlot() {
    }

    public GSSlot(JSONObject json) {
        id = JsonFields.string(json, "id");
        // Any fraction of a time is cut off.
        startTime = seconds(json, "startTime");
        endTime = seconds(json, "endTime");
        price = JsonFields.number(json, "price");
        currency = JsonFields.string(json, "currency");
        availabilityInfo = JsonFields.string(json, "availabilityInfo");
        // With no bookableItem object, the field stays null.
        JSONObject item = JsonFields.object(json, "bookableItem");
        bookableItem = item == null ? null : new SlotItem(item);
    }

    public String getId() {
        return id;
    }

    /**
     * Truncates toward zero, so 1700000000.9 becomes 1700000000; null when JsonFields.number
     * returns null.
     */
    private static Long seconds(JSONObject json, String key) {
        Double value = JsonFields.number(json, key);
        return value == null ? null : value.longValue();
    }

    public Long getStartTime() {
        return startTime;
    }

    public Long getEndTime() {
        return endTime;
    }

    public Double getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    public String getAvailabilityInfo() {
        return availabilityInfo;
    }

    public SlotItem getBookableItem() {
        return bookableItem;
    }
}
