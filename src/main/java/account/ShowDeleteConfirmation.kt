/*
 * Row action carrying message, acknowledgement and button title for a delete confirmation.
 */
package account

data class ShowDeleteConfirmation(val message: String, val acknowledgement: String, val buttonTitle: String): RowAction()
