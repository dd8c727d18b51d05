package castinternal;

import cast.CastDevice;
import cast.CastVolume;

import parcel.StatusParcel;

/**
 * A cast device's status: its volume level and mute state, active input and standby state.
 */
public final class DeviceStatus extends StatusParcel {
    public CastDevice device;
    public CastVolume volume;
    public double volumeLevel = Double.NaN;
    public double rawLevel = Double.NaN;
    public boolean muted;
    public int activeInput = -1;
    public int standby = -1;
}
