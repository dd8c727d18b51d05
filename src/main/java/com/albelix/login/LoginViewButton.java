package com.albelix.login;

import login.LoginType;

import org.json.JSONObject;

/**
 * An extra button of a log-in screen (LoginSettings.buttons): its label, the page it opens and
 * how that page logs in.
 */
@org.parceler.Parcel
public class LoginViewButton {
    public String label;
    public String url;
    public LoginType type;

    public LoginViewButton() {
    }

    public LoginViewButton(JSONObject json) {
        label = json.optString("label", "");
        url = json.optString("url", "");
        try {
            type = LoginType.valueOf(json.optString("type", "LINK").toUpperCase());
        } catch (IllegalArgumentException e) {
            type = LoginType.LINK;
        }
    }

    public String getLabel() {
        return label;
    }
}
