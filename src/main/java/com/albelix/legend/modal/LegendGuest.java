package com.albelix.legend.modal;

import org.json.JSONObject;

/**
 * A guest contact of the member, under which guests are booked.
 */
public class LegendGuest {
    public String id;
    public String name;

    public LegendGuest() {
    }

    public LegendGuest(JSONObject json) {
        id = LegendJson.string(json, "identifier");
        name = LegendJson.string(json, "name");
    }
}
