/*
 * Measures time with System.nanoTime, counted from when this class is initialized, and wraps the
 * elapsed value in a ValueTimeMark.
 */
package app.time3;

/**
 * Time source based on System.nanoTime, measured from class initialization.
 */
public final class NanoTimeSource implements MarkableTimeSource {
    public static final NanoTimeSource INSTANCE = new NanoTimeSource();

    public static final long startNanos;

    static {
        // Read once, during class initialization, so the first marks are close to zero.
        startNanos = System.nanoTime();
    }

    public static long elapsedNanos() {
        // Taking the difference of two nanoTime readings gives the elapsed time, even if the raw
        // values are negative.
        return System.nanoTime() - startNanos;
    }

    @Override
    public ComparableTimeMark markNowComparable() {
        return new ValueTimeMark(elapsedNanos());
    }

    public String toString() {
        return "TimeSource(System.nanoTime())";
    }

    @Override
    public TimeMark markNow() {
        return new ValueTimeMark(elapsedNanos());
    }
}
