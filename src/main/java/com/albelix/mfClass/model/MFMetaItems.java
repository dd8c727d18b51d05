package com.albelix.mfClass.model;

import org.json.JSONObject;

/**
 * The meta block of a schedule list response.
 */
public class MFMetaItems {

    /**
     * Whether the schedule offers logging in to book.
     */
    public static class Reservation {
        public Boolean loginEnabled;

        public Boolean getLoginEnabled() {
            return loginEnabled;
        }
    }

    public Reservation reservation;

    public MFMetaItems() {
    }

    public MFMetaItems(JSONObject json) {
        JSONObject reservationJson = JsonFields.object(json, "reservation");
        if (reservationJson != null) {
            reservation = new Reservation();
            reservation.loginEnabled = JsonFields.bool(reservationJson, "loginEnabled");
        }
    }

    public Reservation getReservation() {
        return reservation;
    }
}
