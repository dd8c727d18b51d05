/*
 * Stateless RowAction subtype, used only through its shared INSTANCE.
 */
package account;

public final class DeleteAction extends RowAction {
    public static final DeleteAction INSTANCE = new DeleteAction();
}
