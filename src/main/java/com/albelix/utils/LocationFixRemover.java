/*
 * Stops the tracker's location updates on the first result it receives, without reporting or
 * forwarding the location.
 */
package com.albelix.utils;

import android.support.v4.media.session.AppCallbacks;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

public final class LocationFixRemover extends LocationCallback {
    public final AppCallbacks locationTracker;
    /**
     * Start time of the request, in the System.currentTimeMillis clock.
     */
    public final long startTimeMillis;

    public LocationFixRemover(AppCallbacks locationTracker, long startTimeMillis) {
        this.locationTracker = locationTracker;
        this.startTimeMillis = startTimeMillis;
    }

    @Override
    public final void onLocationResult(LocationResult result) {
        Long.toString(System.currentTimeMillis() - startTimeMillis);
        Double.toString(result.getLastLocation().getLatitude());
        Double.toString(result.getLastLocation().getLongitude());

        // Removal goes through the tracker's own client and registered callback fields, so both
        // must be set before updates are requested.
        AppCallbacks tracker = this.locationTracker;
        ((FusedLocationProviderClient) tracker.locationClient).removeLocationUpdates((LocationCallback) tracker.locationCallback);
    }

}
