package app.spans;

/** An item laid out in span order; order ranks it among its siblings. */
public class SpanItem {
    public int order;
}
