package com.albelix.mfClass.model;

import org.json.JSONObject;

/**
 * The licence a member must hold before a schedule button's action may run.
 */
@org.parceler.Parcel
public class EventScheduleButtonEligibility {
    public String licence;
    public String contextId;

    public EventScheduleButtonEligibility() {
    }

    public EventScheduleButtonEligibility(JSONObject json) {
        licence = JsonFields.string(json, "licence");
        contextId = JsonFields.string(json, "contextId");
    }
}
