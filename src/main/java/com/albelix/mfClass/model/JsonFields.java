/*
 * Reads typed values from optional JSON fields and parses date strings into Date. The scalar
 * readers check has and isNull before calling the opt* getters, so absence, JSON null and a null
 * source object all give null. object and objects rely on optJSONObject and optJSONArray, which
 * yield null for values of the wrong type. parseDate first rewrites the zone suffix, then tries
 * four patterns in turn.
 */
package com.albelix.mfClass.model;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Null-returning reads of optional JSON fields for the schedule models: a missing key or a JSON
 * null gives null instead of the empty defaults of JSONObject.opt*.
 */
public final class JsonFields {
    private JsonFields() {
    }

    public static String string(JSONObject json, String key) {
        if (json == null || !json.has(key) || json.isNull(key)) {
            return null;
        }
        // A present value that is not a string, such as a number, comes back as its text.
        return json.optString(key);
    }

    public static Integer integer(JSONObject json, String key) {
        if (json == null || !json.has(key) || json.isNull(key)) {
            return null;
        }
        // A present value that optInt cannot read as a number gives 0, not null, and a decimal is
        // cut to its whole part.
        return json.optInt(key);
    }

    public static Double number(JSONObject json, String key) {
        if (json == null || !json.has(key) || json.isNull(key)) {
            return null;
        }
        return json.optDouble(key);
    }

    public static Boolean bool(JSONObject json, String key) {
        if (json == null || !json.has(key) || json.isNull(key)) {
            return null;
        }
        // A present value that is neither a boolean nor the text true or false gives false.
        return json.optBoolean(key);
    }

    public static JSONObject object(JSONObject json, String key) {
        return json == null ? null : json.optJSONObject(key);
    }

    /**
     * Never returns null: no array, or a key holding another type, gives an empty list, and
     * entries that are not objects are left out.
     */
    public static ArrayList<JSONObject> objects(JSONObject json, String key) {
        ArrayList<JSONObject> list = new ArrayList<>();
        JSONArray array = json == null ? null : json.optJSONArray(key);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    list.add(item);
                }
            }
        }
        return list;
    }

    /**
     * Reads an ISO-8601 date and time such as "2024-05-01T09:30:00Z" or "2024-05-01T09:30:00+01:00";
     * anything else gives null.
     */
    public static Date date(JSONObject json, String key) {
        return parseDate(string(json, key));
    }

    public static Date parseDate(String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        // A trailing Z is replaced by +0000, which the Z pattern letter accepts.
        String text = value.endsWith("Z") ? value.substring(0, value.length() - 1) + "+0000" : value;
        // "+01:00" becomes "+0100" so that one pattern reads both offset forms.
        if (text.length() > 6 && text.charAt(text.length() - 3) == ':' && (text.charAt(text.length() - 6) == '+' || text.charAt(text.length() - 6) == '-')) {
            text = text.substring(0, text.length() - 3) + text.substring(text.length() - 2);
        }
        // Tried from most to least specific; text with milliseconds matches the first pattern,
        // text without them fails it and falls to the second, and a bare day only matches the
        // last.
        for (String pattern : new String[]{"yyyy-MM-dd'T'HH:mm:ss.SSSZ", "yyyy-MM-dd'T'HH:mm:ssZ", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd"}) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
            if (!pattern.endsWith("Z")) {
                // Patterns with no offset are read as UTC rather than in the device's zone.
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
            }
            try {
                return format.parse(text);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }
}
