package com.albelix.module;

import org.json.JSONObject;

/**
 * A web module of the ES back end, whose log-in page is its auth URL.
 */
@org.parceler.Parcel
public class ESWebModule extends WebModule {
    private String authUrl;

    public ESWebModule() {
        super(ModuleType.ES_WEB);
    }

    @Override
    protected void read(JSONObject json) {
        super.read(json);
        authUrl = optString(json, "authUrl");
    }

    public String getAuthUrl() { return authUrl; }
}
