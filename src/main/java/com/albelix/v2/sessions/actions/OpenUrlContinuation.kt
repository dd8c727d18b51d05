/*
 * Emits an OpenAppLink event for the URL, with its flag false.
 */
package com.albelix.v2.sessions.actions

private suspend fun ScheduleButtonActionHandler.openUrl(url: String) {
    emitEvent(OpenAppLink(url, false))
}
