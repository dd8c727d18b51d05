/*
 * Stateless list row singleton whose getRowType always returns 3.
 */
package account;

public final class Type3Row extends ListRow {
    public static final Type3Row INSTANCE = new Type3Row();

    @Override
    public final int getRowType() {
        return 3;
    }
}
