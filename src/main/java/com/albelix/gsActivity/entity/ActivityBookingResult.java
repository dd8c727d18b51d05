package com.albelix.gsActivity.entity;

import org.json.JSONObject;

/**
 * What the GS back end answers when an activity slot is booked: the booking's reference and
 * whether it still has to be paid.
 */
public class ActivityBookingResult {
    public int bookingRef;
    public boolean paymentRequired;
    public String status;
    /** The booking answer as it came, for the booking event. */
    public String responseJson;
    /** The booking must be paid: the payment page opens instead of the bookings reloading. */
    public boolean goToBookings;

    public ActivityBookingResult() {
    }

    public ActivityBookingResult(JSONObject json) {
        bookingRef = json.optInt("bookingRef");
        paymentRequired = json.optBoolean("paymentRequired", false);
        status = json.isNull("status") ? null : json.optString("status", null);
        responseJson = json.toString();
        goToBookings = paymentRequired;
    }
}
