/*
 * Emits a licence-check request pairing the licence with the eligibility's context id.
 */
package com.albelix.v2.sessions.actions

import com.albelix.mfClass.model.EventScheduleButtonEligibility

private suspend fun ScheduleButtonActionHandler.checkEligibility(
    licence: String,
    eligibility: EventScheduleButtonEligibility
) {
    emitEvent(RequestLicenseCheck(licence, eligibility.contextId))
}
