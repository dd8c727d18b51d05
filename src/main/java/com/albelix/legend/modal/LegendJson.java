/*
 * Wraps the JsonFields readers for the Legend models. Each reader takes an object and a key and
 * passes on what JsonFields returns. Two readers add handling of their own: one gives a fallback
 * for an absent integer, and the boolean reader turns null into false.
 */
package com.albelix.legend.modal;

import com.albelix.mfClass.model.JsonFields;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

/**
 * Reads of optional fields of the Legend API's JSON, sharing the schedule models' null-returning
 * readers.
 */
final class LegendJson {
    /**
     * The private constructor means the class is used only through its static readers.
     */
    private LegendJson() {
    }

    static String string(JSONObject json, String key) {
        return JsonFields.string(json, key);
    }

    static Integer integer(JSONObject json, String key) {
        return JsonFields.integer(json, key);
    }

    static int integer(JSONObject json, String key, int fallback) {
        Integer value = JsonFields.integer(json, key);
        // For example, integer(json, "space", 1) returns 1 when JsonFields gives null.
        return value == null ? fallback : value;
    }

    static Double number(JSONObject json, String key) {
        return JsonFields.number(json, key);
    }

    static boolean bool(JSONObject json, String key) {
        // Only a TRUE result gives true, so a null result counts as false.
        return Boolean.TRUE.equals(JsonFields.bool(json, key));
    }

    static Date date(JSONObject json, String key) {
        return JsonFields.date(json, key);
    }

    static JSONObject object(JSONObject json, String key) {
        return JsonFields.object(json, key);
    }

    static ArrayList<JSONObject> objects(JSONObject json, String key) {
        return JsonFields.objects(json, key);
    }
}
