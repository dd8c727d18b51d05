package com.albelix.legend.modal;

import org.json.JSONObject;

/**
 * A facility (court, lane, pitch) a slot of an activity can be booked on.
 */
@org.parceler.Parcel
public class LegendFacility {
    public String identifier;
    public String name;

    public LegendFacility() {
    }

    public LegendFacility(JSONObject json) {
        identifier = LegendJson.string(json, "identifier");
        name = LegendJson.string(json, "name");
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getName() {
        return name;
    }
}
