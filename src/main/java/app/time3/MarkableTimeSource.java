/*
 * A time source that can also give marks that compare with each other.
 */
package app.time3;

public interface MarkableTimeSource extends TimeMarkSource {
    @Override
    TimeMark markNow();

    ComparableTimeMark markNowComparable();
}
