package com.albelix.mfClass.model;

import org.json.JSONObject;

/**
 * Colours of a status badge as "#RRGGBB" strings; any of them may be missing.
 */
@org.parceler.Parcel
public class MFBookingStyle {
    public String bgColor;
    public String textColor;
    public String borderColor;

    public MFBookingStyle() {
    }

    public MFBookingStyle(JSONObject json) {
        bgColor = JsonFields.string(json, "bgColor");
        textColor = JsonFields.string(json, "textColor");
        borderColor = JsonFields.string(json, "borderColor");
    }

    public String getBgColor() {
        return bgColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getBorderColor() {
        return borderColor;
    }
}
