package com.albelix.mfClass;

import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.cast.CastDevice;
import com.albelix.utils.AnalyticsEventRecorder;
import com.albelix.utils.AnalyticsEventType;
import com.albelix.videoPlayer.CastDeviceBottomSheet;

/**
 * Fields are untyped because each mode casts them differently. Mode 0 expects (MFCartListActivity,
 * View, ImageView). Other modes expect (CastDeviceBottomSheet, g4.a0_2, CastDevice).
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
                ((View) this.target).setVisibility(8);
                ((ImageView) this.extra).setVisibility(8);
                ((MFCartListActivity) this.owner).fetchCart(Boolean.TRUE);
                return;
            default:
                CastDeviceBottomSheet castDeviceBottomSheet = (CastDeviceBottomSheet) this.owner;
                g4.b0_2 sessionManager = castDeviceBottomSheet.castSessionManager;
                g4.a0_2 route = (g4.a0_2) this.target;
                // getClass is called only to throw early if the session manager is null.
                sessionManager.getClass();
                route.g(true);
                castDeviceBottomSheet.getClass();
                // The cast event is recorded only after the route call, and the sheet is dismissed
                // last.
                AnalyticsEventRecorder recorder = new AnalyticsEventRecorder();
                recorder.putHeadParam(AnalyticsEventType.MF_VIDEO_CAST_EVENT.getValue(), "eventType");
                recorder.putDetailParam("castType", "chromecast");
                recorder.putDetailParam("streamId", castDeviceBottomSheet.stream.getId());
                recorder.putDetailParam("videoUrl", castDeviceBottomSheet.stream.getVideoUrl());
                recorder.addField("deviceName", ((CastDevice) this.extra).g);
                recorder.recordEvent();
                recorder.recordEvent();
                castDeviceBottomSheet.e0();
                return;
        }
    }
}
