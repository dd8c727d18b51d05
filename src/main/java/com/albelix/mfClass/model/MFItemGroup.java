package com.albelix.mfClass.model;

import org.json.JSONObject;

/**
 * A schedule filter group under the name some screens use for it.
 */
public class MFItemGroup extends ExpandableGroup {

    public MFItemGroup() {
    }

    public MFItemGroup(JSONObject json) {
        super(json);
    }
}
