package com.albelix.module;

import org.json.JSONObject;

/**
 * The class schedule of the BL back end, reached at its base URL with its API key.
 */
@org.parceler.Parcel
public class BLModule extends Module {
    private String baseUrl;
    private String apiKey;
    private String favouriteFilters;

    public BLModule() {
        super(ModuleType.BL);
    }

    @Override
    protected void read(JSONObject json) {
        super.read(json);
        baseUrl = optString(json, "baseUrl");
        apiKey = optString(json, "apiKey");
        favouriteFilters = optString(json, "favouriteFilters");
    }

    public String getBaseUrl() { return baseUrl; }
    public String getApiKey() { return apiKey; }
    public String getFavouriteFilters() { return favouriteFilters; }
    public void setFavouriteFilters(String favouriteFilters) { this.favouriteFilters = favouriteFilters; }
}
