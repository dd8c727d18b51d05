package com.albelix.module;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Another app that the module opens, signed in through its SSO settings.
 */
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
}
