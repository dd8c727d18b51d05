/*
 * Forwards a ScheduleActionBase to handleAction and suspends until it returns.
 */
package com.albelix.v2.sessions.viewmodel

import com.albelix.v2.sessions.actions.ScheduleActionBase

suspend fun SessionsViewModel2.dispatchAction(action: ScheduleActionBase) {
    handleAction(action)
}
