package app.rows;

/** A row of a list, at index. */
public class RowItem {
    public int index;
}
