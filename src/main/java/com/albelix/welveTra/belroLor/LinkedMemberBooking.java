/*
 * Holds one linked member's booking read from a JSON object, with a copy constructor so a record
 * can be duplicated together with its place in the list.
 */
package com.albelix.welveTra.belroLor;

import org.json.JSONObject;

/**
 * One booking of a linked (family) member, from the server's "faUserList"; pos is the member's
 * place in the list being scanned for.
 */
public class LinkedMemberBooking {
    public String name;
    public String startTime;
    public String activityId;
    public String bookingId;
    public String memberId;
    public String userId;
    public Boolean isGuest = false;
    /**
     * Not read from JSON, so it stays 0 until set directly; the copy constructor carries it over.
     */
    public Integer pos = 0;

    public LinkedMemberBooking() {
    }

    /**
     * Keys missing from json leave the strings null and isGuest false, while pos keeps its default
     * of 0.
     */
    public LinkedMemberBooking(JSONObject json) {
        name = json.optString("name", null);
        startTime = json.optString("startTime", null);
        activityId = json.optString("activityId", null);
        bookingId = json.optString("bookingId", null);
        memberId = json.optString("memberId", null);
        userId = json.optString("userId", null);
        isGuest = json.optBoolean("isGuest", false);
    }

    /**
     * Copies every field including pos, so the copy keeps the original's place in the list being
     * scanned.
     */
    public LinkedMemberBooking(LinkedMemberBooking other) {
        name = other.name;
        startTime = other.startTime;
        activityId = other.activityId;
        bookingId = other.bookingId;
        memberId = other.memberId;
        userId = other.userId;
        isGuest = other.isGuest;
        pos = other.pos;
    }

    public String getName() {
        return name;
    }

    public Integer getPos() {
        return pos;
    }
}
