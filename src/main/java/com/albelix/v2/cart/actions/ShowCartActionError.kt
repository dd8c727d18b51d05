/*
 * Error text shown after a cart action fails; both fields are resolved to non-null values.
 */
package com.albelix.v2.cart.actions

data class ShowCartActionError(
    val title: String,
    val message: String
) : CartAction()
