package app.util.missing;

import markers.Sentinel;

/**
 * Marker whose instances all compare equal to each other.
 */
public final class MissingValue implements MissingMarker {
    static {
        Sentinel sentinel = Sentinel.MISSING;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof MissingValue;
    }

    @Override
    public int hashCode() {
        // A constant hash keeps it consistent with equals, since all instances are equal.
        return 37;
    }

}
