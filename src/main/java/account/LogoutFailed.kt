/*
 * Row action carrying a title and description for a failed logout.
 */
package account

data class LogoutFailed(val title: String, val description: String): RowAction()
