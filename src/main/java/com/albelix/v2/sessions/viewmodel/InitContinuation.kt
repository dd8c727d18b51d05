/*
 * Initialises sessions by calling resetSessions, which does not suspend.
 */
package com.albelix.v2.sessions.viewmodel

fun SessionsViewModel2.initSessions() {
    resetSessions()
}
