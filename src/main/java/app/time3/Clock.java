package app.time3;

/**
 * Provides access to the current time.
 */
public interface Clock {
    /**
     * The one companion instance, shared by every implementation.
     */
    public static final ClockCompanion Companion = ClockCompanion.INSTANCE;

    /**
     * Returns the current instant from this clock.
     */
    public abstract Instant now();
}
