package com.albelix.module;

import org.json.JSONObject;

/**
 * The fitness challenges, with the name of the achievements module they link to.
 */
@org.parceler.Parcel
public class FitnessModule extends Module {
    public String achievementModuleName;

    public FitnessModule() {
        super(ModuleType.FITNESS);
    }

    @Override
    protected void read(JSONObject json) {
        super.read(json);
        achievementModuleName = optString(json, "achievementModuleName");
    }
}
