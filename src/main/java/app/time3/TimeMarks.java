package app.time3;

/**
 * Helper functions for TimeMark.
 */
public abstract class TimeMarks {

    /**
     * Returns `true` if this TimeMark has not passed yet, or `false` otherwise.
     */
    public static boolean hasNotPassedNow(final TimeMark t) {
        // A negative elapsed duration means the mark still lies in the future.
        return Duration.isNegative(t.elapsedNow());
    }

    /**
     * Returns `true` if this TimeMark has already passed, or `false` otherwise.
     */
    public static boolean hasPassedNow(final TimeMark t) {
        // Zero elapsed time counts as passed.
        return !Duration.isNegative(t.elapsedNow());
    }

    /**
     * Returns a time mark that is obtained by subtracting the specified [duration] from this time mark.
     */
    public static TimeMark minus_LRDsOJo(final TimeMark t, final long duration) {
        // Subtraction is addition of the negated duration, so it follows the mark's own plus.
        return t.plus_LRDsOJo(Duration.negate(duration));
    }

    public static TimeMark plus_LRDsOJo(final TimeMark t, final long duration) {
        // Wraps the original mark instead of changing it.
        return new OffsetTimeMark(t, duration);
    }
}
