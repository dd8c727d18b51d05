/*
 * Checks location permission when refreshed. With permission, it asks the analytics object to
 * request a location for the stored callback and records a granted event; without it, it records a
 * denied event.
 */
package com.albelix.utils;

import android.content.Context;

import com.albelix.mfClass.CallbackRouter;
import app.locationfinder.LocationFragment;

public final class LocationPermissionCallback implements Refreshable {

    public final android.support.v4.media.session.AppCallbacks analytics;
    public final BaseActivity owner;
    public final Context context;
    public final CallbackRouter locationCallback;

    public LocationPermissionCallback(android.support.v4.media.session.AppCallbacks analytics, BaseActivity owner, Context context, CallbackRouter locationCallback) {
        this.analytics = analytics;
        this.owner = owner;
        this.context = context;
        this.locationCallback = locationCallback;
    }

    @Override
    public void refresh() {
        // Permission is checked at each refresh, so the branch reflects the state at call time,
        // not at construction.
        if (LocationFragment.hasLocationPermission(owner)) {
            analytics.requestLocation(context, locationCallback);

            android.support.v4.media.session.AppCallbacks.recordLocationEvent(context, EventType.MF_GET_LOCATION_PERMISSION_GRANTED.getValue(), 0, 0, null, 0L);
        } else {
            android.support.v4.media.session.AppCallbacks.recordLocationEvent(context, EventType.MF_GET_LOCATION_PERMISSION_DENIED.getValue(), 0, 0, null, 0L);
        }
    }
}
