/*
 * Event carrying the title, message and alert type of an information alert, plus a reload flag.
 */
package com.albelix.v2.sessionDetail.viewmodel

import app.alert.AlertType

data class ShowInfoMessage(
    val title: String,
    val message: String,
    val type: AlertType,
    val reloadOnConfirm: Boolean
) : SessionDetailState()
