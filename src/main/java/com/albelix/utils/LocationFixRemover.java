package com.albelix.utils;

import android.support.v4.media.session.q_2;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

/**
 * One-shot location callback. It stops further updates after the first result.
 */
public final class LocationFixRemover extends LocationCallback {
    public final q_2 locationTracker;
    public final long startTimeMillis;

    public LocationFixRemover(q_2 locationTracker, long startTimeMillis) {
        this.locationTracker = locationTracker;
        this.startTimeMillis = startTimeMillis;
    }

    @Override
    public final void onLocationResult(LocationResult result) {
        Long.toString(System.currentTimeMillis() - startTimeMillis);
        Double.toString(result.getLastLocation().getLatitude());
        Double.toString(result.getLastLocation().getLongitude());

        // Removes the tracker's stored callback from the location client, ending updates after a
        // single fix.
        q_2 tracker = this.locationTracker;
        ((FusedLocationProviderClient) tracker.d).removeLocationUpdates((LocationCallback) tracker.g);
    }

}
