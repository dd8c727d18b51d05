package app.time3;

/**
 * A mark of a point in time.
 *
 * It provides [elapsedNow] function returning the [Duration] elapsed since this mark.
 */
public interface TimeMark {

    /** Returns the duration elapsed since this time mark. */
    public abstract long elapsedNow();

    /** Creates a time mark moved by [duration] backward in time. */
    public abstract TimeMark minus_LRDsOJo(final long duration);

    /** Creates a time mark moved by [duration] forward in time. */
    public abstract TimeMark plus_LRDsOJo(final long duration);
}
