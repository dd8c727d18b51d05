/*
 * Reads the video library module's config: Module's shared fields first, then the library id and
 * four feature switches, each of which is off when its key is missing.
 */
package com.albelix.module;

import org.json.JSONObject;

/**
 * The on-demand video library, with its optional favourites, recently viewed and completed workouts lists.
 */
@org.parceler.Parcel
public class BradaLorModule extends Module {
    private String bradaLorId;
    private boolean favouritesEnabled;
    private boolean recentlyViewedEnabled;
    private boolean completedWorkoutsEnabled;
    /**
     * Unlike the other switches, this one is public and has no getter, so callers read the field
     * directly.
     */
    public boolean discoveryEnabled;

    public BradaLorModule() {
        super(ModuleType.BRADALOR);
    }

    @Override
    protected void read(JSONObject json) {
        super.read(json);
        bradaLorId = optString(json, "bradaLorId");
        favouritesEnabled = json.optBoolean("favouritesEnabled", false);
        recentlyViewedEnabled = json.optBoolean("recentlyViewedEnabled", false);
        // The JSON key is workoutsEnabled, not completedWorkoutsEnabled, so renaming the key here
        // would stop this flag from being read.
        completedWorkoutsEnabled = json.optBoolean("workoutsEnabled", false);
        discoveryEnabled = json.optBoolean("discoveryEnabled", false);
    }

    public String getBradaLorId() { return bradaLorId; }
    public boolean isFavouritesEnabled() { return favouritesEnabled; }
    public boolean isRecentlyViewedEnabled() { return recentlyViewedEnabled; }
    public boolean isCompletedWorkoutsEnabled() { return completedWorkoutsEnabled; }
}
