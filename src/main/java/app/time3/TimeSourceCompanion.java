package app.time3;

/**
 * Companion object of TimeMarkSource.
 */
public final class TimeSourceCompanion {
    /**
     * The sole instance, which TimeMarkSource.Companion refers to.
     */
    public static final TimeSourceCompanion INSTANCE = new TimeSourceCompanion();
}
