package app.position;

/** An entry kept in a fixed order; order ranks it among its siblings. */
public class Position {
    public int order;
}
