/*
 * SessionsViewModelBase subtype carrying a title, a message and an AlertType for an info message.
 */
package com.albelix.v2.sessions.viewmodel

import app.alert.AlertType

data class ShowInfoMessage(val title: String, val message: String, val type: AlertType) : SessionsViewModelBase()
