package com.albelix.gsActivity.entity;

import com.albelix.mfClass.model.JsonFields;

import java.util.LinkedHashMap;

import org.json.JSONObject;

/**
 * The free slots of a GS activity over one or more days, keyed by slot id in time order; with
 * showDensity the slots show how busy they are.
 */
public class GSAvailability {
    public final LinkedHashMap<String, GSSlot> slots = new LinkedHashMap<>();
    public boolean showDensity;
    public boolean multiDay;
    public Long cacheKey;

    public GSAvailability() {
    }

    public GSAvailability(JSONObject json) {
        for (JSONObject slot : JsonFields.objects(json, "slots")) {
            GSSlot gsSlot = new GSSlot(slot);
            slots.put(gsSlot.id, gsSlot);
        }
        showDensity = Boolean.TRUE.equals(JsonFields.bool(json, "showDensity"));
        multiDay = Boolean.TRUE.equals(JsonFields.bool(json, "multiDay"));
        String key = JsonFields.string(json, "cacheKey");
        cacheKey = key == null ? null : Long.valueOf(key);
    }
}
