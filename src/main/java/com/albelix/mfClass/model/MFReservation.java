/*
 * Parses a reservation block: two flags, four window dates read through JsonFields.date, an
 * availability object, three badge objects and two server config values. A nested object is built
 * only when its key holds a JSON object, so any of them may be null, and a date in a format
 * parseDate cannot read is null like a missing one.
 */
package com.albelix.mfClass.model;

import java.util.Date;

import org.json.JSONObject;

/**
 * The reservation block of a schedule item: booking and cancellation windows, availability and
 * the badges the server may configure.
 */
@org.parceler.Parcel
public class MFReservation {
    /**
     * Boxed like the other flags, so getEnabled returns null when the key is absent rather than
     * false.
     */
    public Boolean enabled;
    public Boolean attended;
    public Date bookFrom;
    public Date bookUntil;
    public Date cancelFrom;
    public Date cancelUntil;
    public MFBookingAvailability availability;
    public MFBookingBadges availableStatus;
    public MFBookingBadges sessionStatus;
    public MFBookingBadges sessionStatusNew;
    /**
     * Null when the server sent nothing, which is distinct from false.
     */
    public Boolean isBadgeConfigFromServer;
    public String v2ReservationDetailStatus;

    public MFReservation() {
    }

    public MFReservation(JSONObject json) {
        enabled = JsonFields.bool(json, "enabled");
        attended = JsonFields.bool(json, "attended");
        bookFrom = JsonFields.date(json, "bookFrom");
        bookUntil = JsonFields.date(json, "bookUntil");
        cancelFrom = JsonFields.date(json, "cancelFrom");
        cancelUntil = JsonFields.date(json, "cancelUntil");
        JSONObject availabilityJson = JsonFields.object(json, "availability");
        availability = availabilityJson == null ? null : new MFBookingAvailability(availabilityJson);
        availableStatus = badges(json, "availableStatus");
        sessionStatus = badges(json, "sessionStatus");
        sessionStatusNew = badges(json, "sessionStatusNew");
        isBadgeConfigFromServer = JsonFields.bool(json, "isBadgeConfigFromServer");
        v2ReservationDetailStatus = JsonFields.string(json, "v2ReservationDetailStatus");
    }

    /**
     * Shared by the three badge fields; null when the key is missing or does not hold an object.
     */
    private static MFBookingBadges badges(JSONObject json, String key) {
        JSONObject badgeJson = JsonFields.object(json, key);
        return badgeJson == null ? null : new MFBookingBadges(badgeJson);
    }

    public Boolean getEnabled() {
        return enabled;
    }

    public MFBookingBadges getSessionStatus() {
        return sessionStatus;
    }
}
