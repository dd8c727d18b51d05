/*
 * Module of type LOCATION_FINDER that reads its tab names and default tab after the base class has
 * read the shared fields. The tab names are kept in the order of the "tabs" array.
 */
package com.albelix.home;

import com.albelix.module.Module;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The location finder module: the tabs it offers (MAP, FAVOURITES) and the one it opens on.
 */
@org.parceler.Parcel
public class LocationFinderModule extends Module {
    private final List<String> tabs = new ArrayList<>();
    private String tabDefault;

    public LocationFinderModule() {
        super(ModuleType.LOCATION_FINDER);
    }

    @Override
    protected void read(JSONObject json) {
        // The base fields are read first, so the lines below only add this module's keys.
        super.read(json);
        JSONArray list = json.optJSONArray("tabs");
        // A missing "tabs" array leaves the list empty; each call appends to the same final list.
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                // Each array position gives one entry, converted to text by optString.
                tabs.add(list.optString(i));
            }
        }
        tabDefault = optString(json, "tabDefault");
    }

    public List<String> getTabs() { return tabs; }
    public String getTabDefault() { return tabDefault; }
}
