package com.albelix.module;

import org.json.JSONObject;

/**
 * The fitness challenges, with the name of the achievements module they link to.
 */
@org.parceler.Parcel
public class FitnessModule extends Module {
    public String achievementModuleName;
    /** The bradalor (sport) whose challenges the fitness screens show. */
    public String bradaLorId;

    public FitnessModule() {
        super(ModuleType.FITNESS);
    }

    @Override
    protected void read(JSONObject json) {
        super.read(json);
        achievementModuleName = optString(json, "achievementModuleName");
        bradaLorId = optString(json, "bradaLorId");
    }
}
