package com.albelix.myfitapplib.model.gs;

import org.json.JSONObject;

import java.io.IOException;

import app.session.AppSession;

/**
 * What the GS back end supports for this club (its "globalInfo": loyalty points, cashless payment,
 * bookings for linked members), and the GS Go API settings the home screen stored.
 */
@org.parceler.Parcel
public class GSGlobalInfo {
    public static final String PARCEL_KEY = "GSGlobalInfo.PARCEL_KEY";

    public boolean loyaltyEnabled;
    public boolean cashlessEnabled;
    public boolean linkedMemberBookingsEnabled;

    public GSGlobalInfo() {
    }

    public GSGlobalInfo(JSONObject json) throws IOException {
        loyaltyEnabled = json.optBoolean("loyaltyEnabled", false);
        cashlessEnabled = json.optBoolean("cashlessEnabled", false);
        linkedMemberBookingsEnabled = json.optBoolean("linkedMemberBookingsEnabled", false);
    }

    public boolean isLoyaltyEnabled() { return loyaltyEnabled; }
    public boolean isCashlessEnabled() { return cashlessEnabled; }
    public boolean isLinkedMemberBookingsEnabled() { return linkedMemberBookingsEnabled; }

    /** The GS Go API's address, as the home screen response stored it. */
    public static String getGSGoBaseUrl() {
        return AppSession.getInstance().getPreferences().getString("GSGoBaseUrlKey", null);
    }

    public static String getGSGoAppClientId() {
        return AppSession.getInstance().getPreferences().getString("GSGoAppClientIdKey", null);
    }

    public static String getGSGoAppClientSecret() {
        return AppSession.getInstance().getPreferences().getString("GSGoAppClientSecretKey", null);
    }
}
