package com.albelix.info;

import com.albelix.legend.modal.StrikeInfo;

import org.json.JSONObject;

/**
 * Holds a model read from a user's metadata JSON: the member's strike record.
 */
public final class ModelHolder {
    public final Object model;

    public ModelHolder(JSONObject json) {
        this.model = new StrikeInfo(json);
    }
}
