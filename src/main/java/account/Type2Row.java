/*
 * Stateless list row singleton whose getRowType always returns 2.
 */
package account;

public final class Type2Row extends ListRow {
    public static final Type2Row INSTANCE = new Type2Row();

    @Override
    public final int getRowType() {
        return 2;
    }
}
