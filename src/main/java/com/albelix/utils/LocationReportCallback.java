/*
 * Receives continuous location results and turns the first usable one into a single fix. It stops
 * the tracker's updates, logs a success analytics event with the coordinates and elapsed
 * milliseconds, and passes the point to the CallbackRouter. A null result is logged as a failure
 * instead. A result without a last location is ignored, so updates keep running.
 */
package com.albelix.utils;

import android.content.Context;
import android.support.v4.media.session.AppCallbacks;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.model.LatLng;
import com.albelix.mfClass.CallbackRouter;

public final class LocationReportCallback extends LocationCallback {
    public final AppCallbacks locationTracker;
    public final Context context;
    public final long startTimeMillis;
    public final CallbackRouter listener;

    public LocationReportCallback(AppCallbacks locationTracker, Context context, long startTimeMillis, CallbackRouter listener) {
        this.locationTracker = locationTracker;
        this.context = context;
        this.startTimeMillis = startTimeMillis;
        this.listener = listener;
    }

    @Override
    public final void onLocationResult(LocationResult result) {
        // A null result logs a failure with zero coordinates but leaves updates registered.
        if (result == null) {
            AppCallbacks.recordLocationEvent(this.context, AnalyticsEventType.MF_GET_LOCATION_FAILURE.getValue(), 0.0, 0.0, (Float)null, System.currentTimeMillis() - this.startTimeMillis);
            return;
        }
        if (result.getLastLocation() != null) {
            Long.toString(System.currentTimeMillis() - this.startTimeMillis);
            Double.toString(result.getLastLocation().getLatitude());
            Double.toString(result.getLastLocation().getLongitude());

            // Updates are removed before the listener is notified; removal goes through the
            // tracker's client and callback fields, which must already be set.
            AppCallbacks tracker = this.locationTracker;
            ((FusedLocationProviderClient) tracker.locationClient).removeLocationUpdates((LocationCallback) tracker.locationCallback);

            // Accuracy is sent as null here, unlike in the one-shot LocationFixCallback.
            AppCallbacks.recordLocationEvent(this.context, AnalyticsEventType.MF_GET_LOCATION_SUCCESS.getValue(), result.getLastLocation().getLatitude(), result.getLastLocation().getLongitude(), null, System.currentTimeMillis() - this.startTimeMillis);
            LatLng location = new LatLng(result.getLastLocation().getLatitude(), result.getLastLocation().getLongitude());
            this.listener.putLocation(location);
        }
    }

}
