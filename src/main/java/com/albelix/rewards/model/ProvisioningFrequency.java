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

    public int getHours() {
        return hours;
    }

    public String getName() {
        return name;
    }

    public int getOccurance() {
        return occurance;
    }

    /**
     * The text shown for the frequency: its name when the server gave one, otherwise the period
     * ("Daily", "Weekly", "Every 6 hours"), or "" when there is neither.
     */
    public String label() {
        if (name != null && !name.trim().isEmpty()) {
            return name;
        }
        if (hours == 24) {
            return "Daily";
        }
        if (hours == 168) {
            return "Weekly";
        }
        if (hours > 0) {
            return "Every " + hours + " hours";
        }
        return "";
    }
}
