package com.albelix.splash;

import org.json.JSONObject;

/**
 * A deep link of the app: the link itself (deepLinkUrl), the app and web addresses the server
 * made for it, and how it is to be opened.
 */
public class DeepLinkInfo {
    /** Deep link type ids of the GS share links: an activity, a class. */
    public static final Integer DEEP_LINK_TYPE_ACTIVITY = 1;
    public static final Integer DEEP_LINK_TYPE_CLASS = 2;

    private String deepLinkUrl;
    private String referenceJSON;
    private String webUrl;
    private String eligibility;
    private String appUrl;
    private String params;
    private String referenceUrl;
    public Boolean clearTop;
    public boolean isLicenceCheck;

    public DeepLinkInfo() {
    }

    public DeepLinkInfo(String deepLinkUrl) {
        this.deepLinkUrl = deepLinkUrl;
    }

    /** A deep link the server created: "url" is the link, with its app and web addresses. */
    public DeepLinkInfo(JSONObject json) {
        deepLinkUrl = json.optString("url", null);
        appUrl = json.isNull("appUrl") ? deepLinkUrl : json.optString("appUrl", deepLinkUrl);
        webUrl = json.isNull("webUrl") ? null : json.optString("webUrl", null);
        params = json.isNull("params") ? null : json.optString("params", null);
        eligibility = json.isNull("eligibility") ? null : json.optString("eligibility", null);
        isLicenceCheck = json.optBoolean("isLicenceCheck", false);
    }

    public String getDeepLinkUrl() { return deepLinkUrl; }
    public String getAppUrl() { return appUrl; }
    /** The link's parameters as the server sent them (a JSON object's text). */
    public String getParams() { return params; }
    public void setReferenceUrl(String referenceUrl) { this.referenceUrl = referenceUrl; }
}
