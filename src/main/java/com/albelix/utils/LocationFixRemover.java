package com.albelix.utils;

import android.support.v4.media.session.q_2;

import com.google.android.gms.location.LocationResult;

/**
 * One-shot location callback. It stops further updates after the first result.
 */
public final class LocationFixRemover extends hb.c_2 {
    public final q_2 locationTracker;
    public final long startTimeMillis;

    public LocationFixRemover(q_2 locationTracker, long startTimeMillis) {
        this.locationTracker = locationTracker;
        this.startTimeMillis = startTimeMillis;
    }

    @Override
    public final void a(LocationResult result) {
        Long.toString(System.currentTimeMillis() - startTimeMillis);
        Double.toString(result.a().getLatitude());
        Double.toString(result.a().getLongitude());

        // Removes the tracker's stored callback from the location client, ending updates after a
        // single fix.
        q_2 tracker = this.locationTracker;
        ((com.google.android.gms.internal.location.e) tracker.d).e((hb.c_2) tracker.g);
    }

}
