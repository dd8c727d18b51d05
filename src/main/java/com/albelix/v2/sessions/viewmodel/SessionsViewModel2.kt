package com.albelix.v2.sessions.viewmodel

/**
 * The sessions view model under the name that the factory of ClassSessionsViewModelFactory.kt, the
 * licence callbacks (CallbackAdapter) and the cart-count refresh use: one class, SessionsViewModel,
 * which holds the calendar, the day's sessions, search, the list button, the schedule-button action
 * processor and the cart count.
 */
typealias SessionsViewModel2 = SessionsViewModel
