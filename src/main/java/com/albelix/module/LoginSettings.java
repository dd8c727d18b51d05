package com.albelix.module;

import com.albelix.login.LoginViewButton;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The texts and extra buttons of a booking back end's log-in screen. A text the server leaves out
 * is empty, so that the screen keeps its own.
 */
@org.parceler.Parcel
public class LoginSettings {
    public String loginText;
    public String loginButtonText = "";
    public String userNameLabel = "";
    public String passwordLabel = "";
    public final ArrayList<LoginViewButton> buttons = new ArrayList<>();

    public LoginSettings() {
    }

    public LoginSettings(JSONObject json) {
        JSONObject data = json.optJSONObject("data");
        if (data == null) data = json;
        loginText = data.isNull("loginText") ? null : data.optString("loginText", null);
        loginButtonText = data.optString("loginButtonText", "");
        userNameLabel = data.optString("userNameLabel", "");
        passwordLabel = data.optString("passwordLabel", "");
        JSONArray list = data.optJSONArray("buttons");
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                JSONObject button = list.optJSONObject(i);
                if (button != null) buttons.add(new LoginViewButton(button));
            }
        }
    }

    public String getLoginText() { return loginText; }
    public String getLoginButtonText() { return loginButtonText; }
    public String getUserNameLabel() { return userNameLabel; }
    public String getPasswordLabel() { return passwordLabel; }

    /** True when the server gave neither texts nor buttons. */
    public boolean isEmpty() {
        return loginText == null && loginButtonText.isEmpty() && userNameLabel.isEmpty()
                && passwordLabel.isEmpty() && buttons.isEmpty();
    }
}
