package app.time3;

/**
 * An instance of an object implementing the [InstantConvertible] interface can be converted to a timezone-independent [Instant].
 */
public interface InstantConvertible {
    /**
     * Converts this object to an [Instant].
     * Throws an exception if the represented instant is out of range for the [Instant] type.
     */
    public abstract Instant toInstant();

    /**
     * Converts this object to an [Instant].
     * Returns a null if the represented instant is out of range for the [Instant] type.
     */
    public abstract Instant toInstantOrNull();
}
