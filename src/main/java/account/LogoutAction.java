/*
 * Stateless RowAction subtype, used only through its shared INSTANCE.
 */
package account;

public final class LogoutAction extends RowAction {
    public static final LogoutAction INSTANCE = new LogoutAction();
}
