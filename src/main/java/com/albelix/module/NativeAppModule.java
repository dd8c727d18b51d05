package com.albelix.module;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Another app that the module opens, signed in through its SSO settings.
 */
@org.parceler.Parcel
public class NativeAppModule extends Module {
    private String ssoSettingsId;
    private final HashMap<String, String> ssoExtraParams = new HashMap<>();

    public NativeAppModule() {
        super(ModuleType.NATIVE_APP);
    }

    @Override
    protected void read(JSONObject json) {
        super.read(json);
        ssoSettingsId = optString(json, "ssoSettingsId");
    }

    public String getSsoSettingsId() { return ssoSettingsId; }
    public HashMap<String, String> getSsoExtraParams() { return ssoExtraParams; }

    public void addExtraParams(Map<String, String> params) {
        ssoExtraParams.putAll(params);
    }

    public void addExtraParams(String key, String value) {
        ssoExtraParams.put(key, value);
    }

    /** The values an SSO token request handed back for opening the other app. */
    public void setSsoExtraParams(JSONObject extra) {
        ssoExtraParams.clear();
        if (extra == null) return;
        java.util.Iterator<String> keys = extra.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            ssoExtraParams.put(key, extra.optString(key));
        }
    }
}
