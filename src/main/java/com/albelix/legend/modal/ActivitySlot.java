/*
 * Holds a bookable slot read from Legend API JSON, with getters for its times and use counts. The
 * no-argument constructor lets Parceler rebuild it.
 */
package com.albelix.legend.modal;

import java.util.Date;

import org.json.JSONObject;

/**
 * A bookable time slot of an activity, with its start and end and the uses still left of it.
 */
@org.parceler.Parcel
public class ActivitySlot {
    public String id;
    public Date startTime;
    public Date endTime;
    public int maximumUses;
    public int remainingUses;

    public ActivitySlot() {
    }

    public ActivitySlot(JSONObject json) {
        id = LegendJson.string(json, "id");
        startTime = LegendJson.date(json, "startTime");
        endTime = LegendJson.date(json, "endTime");
        // Missing counts are read as 0, so a slot without them reports 0 remaining uses rather
        // than null.
        maximumUses = LegendJson.integer(json, "maximumUses", 0);
        remainingUses = LegendJson.integer(json, "remainingUses", 0);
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

    public int getMaximumUses() {
        return maximumUses;
    }

    public int getRemainingUses() {
        return remainingUses;
    }
}
