package cast;

/**
 * The cast device a session is connected to, as a status update reports it.
 */
public final class CastDevice {
    public final String deviceId;

    public CastDevice(String deviceId) {
        this.deviceId = deviceId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CastDevice && java.util.Objects.equals(deviceId, ((CastDevice) o).deviceId);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(deviceId);
    }
}
