package com.albelix.mfClass.model;

import org.json.JSONObject;

/**
 * The spot (place) a member holds in a spot-booked class, and the button that opens the spot
 * view.
 */
@org.parceler.Parcel
public class MFSpotItem {
    public String spotId;
    public String label;
    public MFEventScheduleButtons spotViewAction;

    public MFSpotItem() {
    }

    public MFSpotItem(JSONObject json) {
        spotId = JsonFields.string(json, "spotId");
        label = JsonFields.string(json, "label");
        JSONObject action = JsonFields.object(json, "spotViewAction");
        spotViewAction = action == null ? null : new MFEventScheduleButtons(action);
    }

    public MFEventScheduleButtons getSpotViewAction() {
        return spotViewAction;
    }
}
