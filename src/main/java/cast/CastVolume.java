/*
 * Holds the volume settings a device status reports as a fixed pair, so a new report can be
 * compared by value with the one the session keeps.
 */
package cast;

/**
 * The volume control settings a device status update reports.
 */
public final class CastVolume {
    public final int controlType;
    public final double stepInterval;

    public CastVolume(int controlType, double stepInterval) {
        this.controlType = controlType;
        this.stepInterval = stepInterval;
    }

    /**
     * Equal only when both the control type and the step interval match exactly, so (1, 0.05)
     * equals another (1, 0.05).
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof CastVolume && controlType == ((CastVolume) o).controlType && stepInterval == ((CastVolume) o).stepInterval;
    }

    @Override
    public int hashCode() {
        return controlType * 31 + Double.hashCode(stepInterval);
    }
}
