package com.albelix.rewards.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One reward of the rewards list; the wallet balance is set by the list request, not read from
 * the JSON, and progress is measured against the outcome's value.
 */
public class Reward {
    private String id;
    private String name;
    private String imageUrl;
    private String accountId;
    private String programId;
    private String description;
    private String longDesc;
    private boolean isActive;
    private boolean isDeleted;
    private int walletBalance = 0;
    private Outcome outcome;

    public Reward() {
    }

    /**
     * Each field is read on its own, so a missing key leaves only that field at its default.
     */
    public Reward(JSONObject rewardObj) {
        try {
            this.id = rewardObj.getString("id");
        } catch (JSONException ignored) {}
        try {
            this.name = rewardObj.getString("name");
        } catch (JSONException ignored) {}
        try {
            this.imageUrl = rewardObj.getString("imageUrl");
        } catch (JSONException ignored) {}
        try {
            this.accountId = rewardObj.getString("accountId");
        } catch (JSONException ignored) {}
        try {
            this.programId = rewardObj.getString("programId");
        } catch (JSONException ignored) {}
        try {
            this.description = rewardObj.getString("description");
        } catch (JSONException ignored) {}
        try {
            this.longDesc = rewardObj.getString("longDesc");
        } catch (JSONException ignored) {}
        try {
            this.isActive = rewardObj.getBoolean("isActive");
        } catch (JSONException ignored) {}
        try {
            this.isDeleted = rewardObj.getBoolean("isDeleted");
        } catch (JSONException ignored) {}
        try {
            this.outcome = new Outcome(rewardObj.getJSONObject("outcome"));
        } catch (JSONException ignored) {}
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDescription() {
        return description;
    }

    public void setWalletBalance(int walletBalance) {
        this.walletBalance = walletBalance;
    }

    // The balance shown is capped at the reward's value.
    private int balance() {
        return Math.min(this.walletBalance, this.outcome.getValue());
    }

    public int progressValue() {
        return (int) (((double) balance() / this.outcome.getValue()) * 100);
    }

    public String eligibilty() {
        return balance() + "/" + this.outcome.getValue();
    }

    public String textColor() {
        return this.walletBalance >= this.outcome.getValue() ? "#1EC25E" : "#8C8C8C";
    }
}
