package app.segments;

/** One segment of a sequence, at index. */
public class Segment {
    public int index;
}
