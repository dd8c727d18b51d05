package com.albelix.module;

import org.json.JSONObject;

/**
 * A web page shown in the app's web view, with the script and style sheet injected into it.
 */
@org.parceler.Parcel
public class WebModule extends Module {
    private String webViewUrl;
    private String injectJsUrl;
    private String injectCssUrl;
    private boolean webViewAllowBottomBar;
    private String ssoTemplate;
    private String injectJsParams;
    private String injectCssParams;

    public WebModule() {
        super(ModuleType.WEB_VIEW);
    }

    public WebModule(ModuleType type) {
        super(type);
    }

    @Override
    protected void read(JSONObject json) {
        super.read(json);
        webViewUrl = optString(json, "url");
        injectJsUrl = optString(json, "injectJsUrl");
        injectCssUrl = optString(json, "injectCssUrl");
        webViewAllowBottomBar = json.optBoolean("webViewAllowBottomBar", false);
        ssoTemplate = optString(json, "ssoTemplate");
        injectJsParams = optString(json, "injectJsParams");
        injectCssParams = optString(json, "injectCssParams");
    }

    public String getWebViewUrl() { return webViewUrl; }
    public void setWebViewUrl(String webViewUrl) { this.webViewUrl = webViewUrl; }
    public String getInjectJsUrl() { return injectJsUrl; }
    public String getInjectCssUrl() { return injectCssUrl; }
    public boolean isWebViewAllowBottomBar() { return webViewAllowBottomBar; }
    /** How the SSO page logs in (identityProviderType, identityProviderId, getTokenFromServer, settingsId). */
    public JSONObject getSSOTemplate() { return toJson(ssoTemplate); }
    /** How the script and the style sheet are injected (for example "applyCssToAllPages"). */
    public JSONObject injectJsParams() { return toJson(injectJsParams); }
    public JSONObject injectCssParams() { return toJson(injectCssParams); }

    private static JSONObject toJson(String text) {
        try {
            return text != null ? new JSONObject(text) : new JSONObject();
        } catch (org.json.JSONException e) {
            return new JSONObject();
        }
    }
}
