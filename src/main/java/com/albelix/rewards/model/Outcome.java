/*
 * Points change attached to a reward or history entry: action tells whether points were credited,
 * and value tells how many. The JSON constructor reads each key in its own try, so a missing or
 * mistyped key leaves that field null or 0 while the others still load. point and pointTextColor
 * turn it into the signed text and colour that the history rows show.
 */
package com.albelix.rewards.model;

import app.util.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Outcome {
    private String action;
    private ProvisioningFrequency provisioningFrequency;
    private int value;

    public Outcome() {
    }

    public String getAction() {
        return this.action;
    }

    public ProvisioningFrequency getProvisioningFrequency() {
        return this.provisioningFrequency;
    }

    public int getValue() {
        return this.value;
    }

    public String point() {
        // Only the exact action "CREDIT" gives "+"; any other action with value 30 gives "-30",
        // and a null action throws NullPointerException.
        String symbol = this.action.equals("CREDIT") ? "+" : "-";
        StringBuilder osb = StringUtils.newBuilder(symbol);
        osb.append(this.value);
        return osb.toString();
    }

    public String pointTextColor() {
        return this.action.equals("CREDIT") ? "#1AA936" : "#FB3236";
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setProvisioningFrequency(ProvisioningFrequency provisioningFrequency) {
        this.provisioningFrequency = provisioningFrequency;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public Outcome(JSONObject outcomeJson) {
        try {
            setValue(outcomeJson.getInt("value"));
        } catch (JSONException e) {
        }
        try {
            setAction(outcomeJson.getString("action"));
        } catch (JSONException e) {
        }
        try {
            setProvisioningFrequency(new ProvisioningFrequency(outcomeJson.getJSONObject("provisioningFrequency")));
        } catch (JSONException e) {
        }
    }
}
