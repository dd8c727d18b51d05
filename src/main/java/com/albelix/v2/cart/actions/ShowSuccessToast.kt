/*
 * Text shown when a chain ends in a success step that does not navigate.
 */
package com.albelix.v2.cart.actions

data class ShowSuccessToast(
    val message: String
) : CartAction()
