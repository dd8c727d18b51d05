/*
 * Forwards each schedule action event unchanged to the BC detail model's handleProcessorEvent.
 */
package com.albelix.v2.sessionDetail.viewmodel

import com.albelix.v2.sessions.actions.ScheduleActionBase

class ProcessorEventHandler(
    private val model: BCSessionDetailViewModel
) {

    suspend operator fun invoke(event: ScheduleActionBase) {
        model.handleProcessorEvent(event)
    }
}
