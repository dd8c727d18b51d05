package com.google.android.gms.internal.cast;

import cast.CastDevice;

/**
 * Listener of a cast session's status: told when the device, volume, input, standby state or
 * receiver application changes.
 */
public interface CastStatusCallbacks {
    void onDeviceChanged(CastDevice device);

    void onVolumeChanged();

    void onActiveInputChanged(int activeInput);

    void onStandbyChanged(int standby);

    void onApplicationChanged();
}
