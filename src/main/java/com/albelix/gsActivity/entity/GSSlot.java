package com.albelix.gsActivity.entity;

import com.albelix.mfClass.model.JsonFields;

import java.util.Date;

import org.json.JSONObject;

/**
 * A time slot of a GS activity on one bookable item, with its price.
 */
public class GSSlot {
    public String id;
    public Date startTime;
    public Date endTime;
    public double price;
    public String currency;
    public String availabilityInfo;
    public SlotItem bookableItem;

    public GSSlot() {
    }

    public GSSlot(JSONObject json) {
        id = JsonFields.string(json, "id");
        startTime = JsonFields.date(json, "startTime");
        endTime = JsonFields.date(json, "endTime");
        Double value = JsonFields.number(json, "price");
        price = value == null ? 0 : value;
        currency = JsonFields.string(json, "currency");
        availabilityInfo = JsonFields.string(json, "availabilityInfo");
        JSONObject item = JsonFields.object(json, "bookableItem");
        bookableItem = item == null ? null : new SlotItem(item);
    }

    public String getId() {
        return id;
    }

    public Date getStartTime() {
        return startTime;
    }

    public Date getEndTime() {
        return endTime;
    }

    public double getPrice() {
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
