package com.albelix.mfClass.model;

import org.json.JSONObject;

/**
 * A status badge sent by the server: the legacy label and style, and the newer UI label and
 * style info that take priority where present.
 */
@org.parceler.Parcel
public class MFBookingBadges {
    public String label;
    public MFBookingStyle style;
    public String newUILabel;
    public MFBookingStyle newStyleInfo;

    public MFBookingBadges() {
    }

    public MFBookingBadges(JSONObject json) {
        label = JsonFields.string(json, "label");
        newUILabel = JsonFields.string(json, "newUILabel");
        JSONObject styleJson = JsonFields.object(json, "style");
        style = styleJson == null ? null : new MFBookingStyle(styleJson);
        JSONObject newStyleJson = JsonFields.object(json, "newStyleInfo");
        newStyleInfo = newStyleJson == null ? null : new MFBookingStyle(newStyleJson);
    }

    public String getLabel() {
        return label;
    }

    public MFBookingStyle getStyle() {
        return style;
    }
}
