package com.albelix.eventTypeList;

import org.json.JSONObject;

/**
 * The category of an event type ("category" of an event type item): its id, name and colour.
 */
@org.parceler.Parcel
public class EventTypeCategory {
    protected String id;
    protected String name;
    protected String color;

    public EventTypeCategory() {
    }

    public EventTypeCategory(JSONObject data) {
        id = data.isNull("id") ? null : data.optString("id", null);
        name = data.isNull("name") ? null : data.optString("name", null);
        color = data.isNull("color") ? null : data.optString("color", null);
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getColor() {
        return color;
    }
}
