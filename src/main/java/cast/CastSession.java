package cast;

import com.google.android.gms.internal.cast.CastStatusCallbacks;

/**
 * State the cast session status updates of UiDispatchTask (kinds 2 and 3) work on: the device, its
 * volume, input and standby state, and the running receiver application.
 */
public final class CastSession {
    public static final Log LOG = new Log();

    public CastDevice device;
    public CastVolume volume;
    public double volumeLevel = Double.NaN;
    public boolean muted;
    public int activeInput = -1;
    public int standby = -1;
    public String applicationId;
    public boolean firstDeviceStatusUpdate = true;
    public boolean firstApplicationStatusUpdate = true;
    public CastStatusCallbacks statusCallbacks;

    /** Debug log of the status comparisons. */
    public static final class Log {
        public void log(String format, Object... args) {
            android.util.Log.d("CastSession", String.format(format, args));
        }
    }
}
