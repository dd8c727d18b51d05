package app.time3;

/**
 * A TimeMark which can be compared to another.
 */
public interface ComparableTimeMark extends TimeMark, Comparable {
    /**
     * Compares this time mark with the [other] time mark.
     */
    int compareTo(final ComparableTimeMark other);

    /**
     * Checks if this time mark represents the same point of time as the [other] time mark.
     */
    @Override
    boolean equals(final Object other);

    /**
     * Returns a time mark which is this time mark moved back by [duration].
     */
    ComparableTimeMark minusComparable(final long duration);

    /**
     * Returns a time mark which is this time mark moved back by [duration].
     */
    @Override
    TimeMark minus_LRDsOJo(final long duration);

    /**
     * Returns the difference between this and the [other] time mark.
     */
    long minus_UwyO8pc(final ComparableTimeMark other);

    /**
     * Returns a time mark which is this time mark moved forward by [duration].
     */
    ComparableTimeMark plusComparable(final long duration);

    /**
     * Returns a time mark which is this time mark moved forward by [duration].
     */
    @Override
    TimeMark plus_LRDsOJo(final long duration);
}
