/*
 * Empty base type extended by the singleton action objects.
 */
package account;

public abstract class RowAction {
}
