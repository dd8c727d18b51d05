/*
 * Builds the navigation route strings for the My Bookings screen.
 */
package com.albelix.v2.mybookings.ui;

/** Navigation helper for the My Bookings route. */
public final class MyBookingsRoute {
    public static final String BASE = "myBookings";
    public static final String ROUTE_WITH_FROM_CART_ARG =
        "myBookings?fromCartAfterPaymentSuccess={fromCartAfterPaymentSuccess}";

    public static final String FROM_CART_AFTER_PAYMENT_ARG = "fromCartAfterPaymentSuccess";

    public static final MyBookingsRoute INSTANCE = new MyBookingsRoute();

    /**
     * The argument is added only when true: route(true) gives
     * myBookings?fromCartAfterPaymentSuccess=true, and route(false) gives plain myBookings,
     * leaving the argument unset.
     */
    public final String route(boolean fromCartAfterPaymentSuccess) {
        if (fromCartAfterPaymentSuccess) {
            return BASE + "?" + FROM_CART_AFTER_PAYMENT_ARG + "=true";
        }
        return BASE;
    }
}
