package com.albelix.mfClass.model;

import org.json.JSONObject;

/**
 * A schedule filter group under the name some screens use for it.
 */
public class FilterGroup extends ScheduleGroup {

    public FilterGroup() {
    }

    public FilterGroup(JSONObject json) {
        super(json);
    }
}
