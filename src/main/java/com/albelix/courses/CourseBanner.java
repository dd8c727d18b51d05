package com.albelix.courses;

import java.io.IOException;

import org.json.JSONObject;

/**
 * A banner of the course timetable ("banners"): the text shown over one weekday's list
 * (dayOfWeek 0 = Sunday to 6 = Saturday) and the link it opens.
 */
public final class CourseBanner {
    public final int dayOfWeek;
    public final String text;
    public final String link;

    public CourseBanner(JSONObject data) throws IOException {
        if (data == null || !data.has("dayOfWeek")) {
            throw new IOException("banner without a day");
        }
        dayOfWeek = data.optInt("dayOfWeek");
        text = data.isNull("text") ? "" : data.optString("text", "");
        link = data.isNull("link") ? null : data.optString("link", null);
    }
}
