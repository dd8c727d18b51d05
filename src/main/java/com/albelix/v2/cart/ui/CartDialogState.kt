/*
 * Holds the type, text and OK callback needed to show one alert dialog.
 */
package com.albelix.v2.cart.ui

import app.alert.AlertType

class CartDialogState(
    val type: AlertType,
    val title: String,
    val message: String,
    val onOk: () -> Unit
)
