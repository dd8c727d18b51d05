/*
 * Marks the current moment with NanoTimeSource's elapsed nanoseconds, so its marks share that
 * source's origin. Both mark methods return a ValueTimeMark, and toString reports the nano source.
 */
package app.time3;

/**
 * Time source that delegates to NanoTimeSource.
 */
public final class ClockTimeSource implements MarkableTimeSource {
    public static final ClockTimeSource INSTANCE = new ClockTimeSource();

    @Override
    public ComparableTimeMark markNowComparable() {
        return new ValueTimeMark(NanoTimeSource.elapsedNanos());
    }

    public String toString() {
        return NanoTimeSource.INSTANCE.toString();
    }

    @Override
    public TimeMark markNow() {
        return new ValueTimeMark(NanoTimeSource.elapsedNanos());
    }
}
