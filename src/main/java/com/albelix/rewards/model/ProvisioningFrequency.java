package com.albelix.rewards.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * How often a reward's outcome is provisioned: a named period of some hours, a number of times.
 */
public class ProvisioningFrequency {
    private int hours;
    private String name;
    private int occurance;

    public ProvisioningFrequency() {
    }

    public ProvisioningFrequency(JSONObject frequencyJson) {
        try {
            this.hours = frequencyJson.getInt("hours");
        } catch (JSONException ignored) {}
        try {
            this.name = frequencyJson.getString("name");
        } catch (JSONException ignored) {}
        try {
            this.occurance = frequencyJson.getInt("occurance");
        } catch (JSONException ignored) {}
    }
}
