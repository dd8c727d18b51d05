/*
 * Holds an activity's identifier, name, description and type, read from its JSON. The no-argument
 * constructor lets Parceler rebuild it.
 */
package com.albelix.legend.modal;

import org.json.JSONObject;

/**
 * A Legend activity (what is booked, e.g. "Badminton"); its sessions and slots belong to it.
 */
@org.parceler.Parcel
public class LegendActivity {
    public String identifier;
    public String name;
    public String description;
    public String type;

    public LegendActivity() {
    }

    public LegendActivity(JSONObject json) {
        // Each field is read as optional through LegendJson.
        identifier = LegendJson.string(json, "identifier");
        name = LegendJson.string(json, "name");
        description = LegendJson.string(json, "description");
        type = LegendJson.string(json, "type");
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public String getName() {
        return name;
    }
}
