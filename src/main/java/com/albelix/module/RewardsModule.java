/*
 * Holds the loyalty programme id, which read takes from "programId" after the base values; it
 * stays null when the key is absent or null.
 */
package com.albelix.module;

import org.json.JSONObject;

/**
 * The rewards and incentives of a loyalty programme.
 */
@org.parceler.Parcel
public class RewardsModule extends Module {
    private String programId;

    public RewardsModule() {
        super(ModuleType.REWARDS);
    }

    @Override
    protected void read(JSONObject json) {
        super.read(json);
        programId = optString(json, "programId");
    }

    public String getProgramId() { return programId; }
}
