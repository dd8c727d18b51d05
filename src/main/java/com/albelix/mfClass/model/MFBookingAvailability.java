/*
 * Reads the five place counts from JSON through JsonFields.integer, so each is null where the
 * server left it out. The getters return the counts as read; none is derived from another.
 * waitingListCapacity has no getter and is read through its field.
 */
package com.albelix.mfClass.model;

import org.json.JSONObject;

/**
 * Places on a session: capacity, booked attendees, places still free and the waiting list.
 */
@org.parceler.Parcel
public class MFBookingAvailability {
    public Integer capacity;
    public Integer attendees;
    public Integer available;
    public Integer waitlist;
    public Integer waitingListCapacity;

    public MFBookingAvailability() {
    }

    public MFBookingAvailability(JSONObject json) {
        capacity = JsonFields.integer(json, "capacity");
        attendees = JsonFields.integer(json, "attendees");
        available = JsonFields.integer(json, "available");
        waitlist = JsonFields.integer(json, "waitlist");
        waitingListCapacity = JsonFields.integer(json, "waitingListCapacity");
    }

    public Integer getCapacity() {
        return capacity;
    }

    public Integer getAttendees() {
        return attendees;
    }

    public Integer getAvailable() {
        return available;
    }

    public Integer getWaitlist() {
        return waitlist;
    }
}
