/*
 * Stateless RowAction subtype, used only through its shared INSTANCE.
 */
package account;

public final class CancelAction extends RowAction {
    public static final CancelAction INSTANCE = new CancelAction();
}
