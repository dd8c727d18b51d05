package com.albelix.module;

import org.json.JSONObject;

/**
 * The class and activity schedule of the Legend back end.
 */
public class LegendModule extends Module {
    private String favouriteFilters;
    private boolean showBasket;
    private boolean contactGroupBookingsEnabled;

    public LegendModule() {
        super(ModuleType.LEGEND);
    }

    @Override
    protected void read(JSONObject json) {
        super.read(json);
        favouriteFilters = optString(json, "favouriteFilters");
        showBasket = json.optBoolean("showBasket", true);
        contactGroupBookingsEnabled = json.optBoolean("contactGroupBookingsEnabled", false);
    }

    public String getFavouriteFilters() { return favouriteFilters; }
    public void setFavouriteFilters(String favouriteFilters) { this.favouriteFilters = favouriteFilters; }
    public boolean getShowBasket() { return showBasket; }
    public boolean isContactGroupBookingsEnabled() { return contactGroupBookingsEnabled; }
    public String getLayoutType() { return layoutType; }
}
