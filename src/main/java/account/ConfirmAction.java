/*
 * Stateless RowAction subtype, used only through its shared INSTANCE.
 */
package account;

public final class ConfirmAction extends RowAction {
    public static final ConfirmAction INSTANCE = new ConfirmAction();
}
