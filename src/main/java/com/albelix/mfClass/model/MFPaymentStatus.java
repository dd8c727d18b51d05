package com.albelix.mfClass.model;

import org.json.JSONObject;

/**
 * The outcome message of a payment or licence check; reload asks the screen to load again and
 * applink, where given, is opened next.
 */
public class MFPaymentStatus {
    public String title;
    public String message;
    public Boolean reload;
    public String applink;

    public MFPaymentStatus() {
    }

    public MFPaymentStatus(JSONObject json) {
        title = JsonFields.string(json, "title");
        message = JsonFields.string(json, "message");
        reload = JsonFields.bool(json, "reload");
        applink = JsonFields.string(json, "applink");
    }

    public Boolean getReload() {
        return reload;
    }

    public String getApplink() {
        return applink;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
