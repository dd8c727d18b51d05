package com.albelix.utils;

import android.content.Context;
import android.support.v4.media.session.q_2;

import com.google.android.gms.location.LocationResult;
import com.albelix.mfClass.CallbackRouter;

/**
 * Reports the first location fix to analytics and the listener, then stops updates.
 */
public final class LocationReportCallback extends hb.c_2 {
    public final q_2 locationTracker;
    public final Context context;
    public final long startTimeMillis;
    public final CallbackRouter listener;

    public LocationReportCallback(q_2 locationTracker, Context context, long startTimeMillis, CallbackRouter listener) {
        this.locationTracker = locationTracker;
        this.context = context;
        this.startTimeMillis = startTimeMillis;
        this.listener = listener;
    }

    @Override
    public final void a(LocationResult result) {
        // A null result is logged as a failure with zero coordinates and the elapsed time.
        if (result == null) {
            q_2.u(this.context, AnalyticsEventType.MF_GET_LOCATION_FAILURE.getValue(), 0.0, 0.0, (Float)null, System.currentTimeMillis() - this.startTimeMillis);
            return;
        }
        // A result with no location is ignored. It is neither logged nor removed from updates.
        if (result.a() != null) {
            Long.toString(System.currentTimeMillis() - this.startTimeMillis);
            Double.toString(result.a().getLatitude());
            Double.toString(result.a().getLongitude());

            // Updates are removed before the listener is told, so one request gives at most one
            // delivered fix.
            q_2 tracker = this.locationTracker;
            ((com.google.android.gms.internal.location.e) tracker.d).e((hb.c_2) tracker.g);

            q_2.u(this.context, AnalyticsEventType.MF_GET_LOCATION_SUCCESS.getValue(), result.a().getLatitude(), result.a().getLongitude(), null, System.currentTimeMillis() - this.startTimeMillis);
            androidx.compose.animation.core.r0_2 location = new androidx.compose.animation.core.r0_2(result.a().getLatitude(), result.a().getLongitude());
            this.listener.putLocation(location);
        }
    }

}
