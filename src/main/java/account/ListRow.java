/*
 * Abstract list row; each subclass reports its own integer row type.
 */
package account;

public abstract class ListRow {
    public static final ListRowCompanion Companion = new ListRowCompanion();

    public abstract int getRowType();
}
