/*
 * Handles taps for two unrelated screens, chosen by mode: mode 0 hides two views in the cart list
 * and reloads the cart, while every other mode selects a media route from a cast device sheet,
 * records an analytics event for it and closes the sheet. The casts in onClick throw
 * ClassCastException if the objects passed in do not match the mode.
 */
package com.albelix.mfClass;

import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.cast.CastDevice;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.videoPlayer.CastDeviceBottomSheet;

/**
 * Fields are untyped because each mode casts them differently. Mode 0 expects (MFCartListActivity,
 * View, ImageView). Other modes expect (CastDeviceBottomSheet, MediaRouter.RouteInfo, CastDevice).
 */
public final class CastClickListener implements View.OnClickListener {
    public final int mode;
    public final Object owner;
    public final Object target;
    public final Object extra;

    public CastClickListener(Object owner, Object target, Object extra, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                ((View) this.target).setVisibility(View.GONE);
                ((ImageView) this.extra).setVisibility(View.GONE);
                ((MFCartListActivity) this.owner).fetchCart(Boolean.TRUE);
                return;
            default:
                CastDeviceBottomSheet castDeviceBottomSheet = (CastDeviceBottomSheet) this.owner;
                androidx.mediarouter.media.MediaRouter sessionManager = castDeviceBottomSheet.castSessionManager;
                androidx.mediarouter.media.MediaRouter.RouteInfo route = (androidx.mediarouter.media.MediaRouter.RouteInfo) this.target;
                sessionManager.getClass();
                // Selecting the route starts the switch to that device before the event is
                // recorded and the sheet is dismissed.
                route.select();
                castDeviceBottomSheet.getClass();
                AnalyticsEventRecorder recorder = new AnalyticsEventRecorder();
                // putHeadParam takes the value first and the key second, unlike putDetailParam;
                // the event carries the stream id and video URL from the sheet's stream and the
                // friendly name of the device passed in as extra.
                recorder.putHeadParam(AnalyticsEventType.MF_VIDEO_CAST_EVENT.getValue(), "eventType");
                recorder.putDetailParam("castType", "chromecast");
                recorder.putDetailParam("streamId", castDeviceBottomSheet.stream.getId());
                recorder.putDetailParam("videoUrl", castDeviceBottomSheet.stream.getVideoUrl());
                recorder.putDetailParam("deviceName", ((CastDevice) this.extra).getFriendlyName());
                recorder.recordEvent();
                castDeviceBottomSheet.dismiss();
                return;
        }
    }
}
