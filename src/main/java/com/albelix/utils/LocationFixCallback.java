/*
 * Handles the result of a one-shot location request. A non-null Location is logged as a success
 * analytics event with its coordinates, accuracy and elapsed milliseconds, then passed to the
 * CallbackRouter as a LatLng. A null result is logged as a failure and the router is not called.
 */
package com.albelix.utils;

import android.content.Context;
import android.location.Location;
import android.support.v4.media.session.AppCallbacks;

import com.albelix.mfClass.CallbackRouter;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.OnSuccessListener;

public final class LocationFixCallback implements OnSuccessListener {
    // 0: reports a location fix, 1: describes a Realm column
    public final int type;
    /**
     * Wall-clock start of the request; elapsed time is now minus this value, so a start of 1000
     * and a current time of 1350 give 350 ms.
     */
    public final long startTimeMillis;
    /**
     * Typed as Object, but the only constructor sets these from a Context and a CallbackRouter, so
     * the casts in onSuccess hold.
     */
    public final Object context;
    public final Object listener;

    public LocationFixCallback(long startTimeMillis, Context context, CallbackRouter listener) {
        this.type = 0;
        this.startTimeMillis = startTimeMillis;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object result) {
        Location location = (Location) result;
        long startTimeMillis = this.startTimeMillis;
        if (location != null) {
            Double.toString(location.getAccuracy());
            Long.toString(System.currentTimeMillis() - startTimeMillis);
            Double.toString(location.getLatitude());
            Double.toString(location.getLongitude());
            AppCallbacks.recordLocationEvent((Context) this.context, AnalyticsEventType.MF_GET_LOCATION_SUCCESS.getValue(),
                    location.getLatitude(), location.getLongitude(), new Float(location.getAccuracy()),
                    System.currentTimeMillis() - startTimeMillis);
            LatLng point = new LatLng(location.getLatitude(), location.getLongitude());
            ((CallbackRouter) this.listener).putLocation(point);
            return;
        }

        // A failure is logged with zero coordinates and null accuracy.
        AppCallbacks.recordLocationEvent((Context) this.context, AnalyticsEventType.MF_GET_LOCATION_FAILURE.getValue(), 0.0, 0.0, (Float)null, System.currentTimeMillis() - startTimeMillis);
    }

}
