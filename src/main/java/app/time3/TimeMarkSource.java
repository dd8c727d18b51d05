package app.time3;

public interface TimeMarkSource {
    /**
     * The one companion instance, shared by every implementation.
     */
    public static final TimeSourceCompanion Companion = TimeSourceCompanion.INSTANCE;

    /** Returns a TimeMark corresponding to the current moment. */
    public abstract TimeMark markNow();
}
