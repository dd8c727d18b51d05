package com.albelix.mfClass.model;

import org.json.JSONObject;

/**
 * A schedule filter group under the name some screens use for it.
 */
public class ScheduleGroup extends MFItemGroup {

    public ScheduleGroup() {
    }

    public ScheduleGroup(JSONObject json) {
        super(json);
    }
}
