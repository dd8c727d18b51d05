/*
 * Holds the tile screen to open, whose id read takes from "screenId" after the base values.
 */
package com.albelix.module;

import org.json.JSONObject;

/**
 * A screen of tiles of its own, opened from a tile or a tab.
 */
@org.parceler.Parcel
public class ScreenModule extends Module {
    private String screenId;
    /**
     * isTabRoot and selectedTabIndex are not read from the server; they start as false and 0 and
     * change only through their setters.
     */
    private boolean isTabRoot;
    private int selectedTabIndex;

    public ScreenModule() {
        super(ModuleType.SCREEN);
    }

    @Override
    protected void read(JSONObject json) {
        super.read(json);
        screenId = optString(json, "screenId");
    }

    public String getScreenId() { return screenId; }
    public boolean getIsTabRoot() { return isTabRoot; }
    public void setIsTabRoot(boolean isTabRoot) { this.isTabRoot = isTabRoot; }
    public int getSelectedTabIndex() { return selectedTabIndex; }
    public void setSelectedTabIndex(int selectedTabIndex) { this.selectedTabIndex = selectedTabIndex; }
}
