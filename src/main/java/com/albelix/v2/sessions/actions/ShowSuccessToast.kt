/*
 * Emitted with a non-blank message when a button's success action is ShowToast.
 */
package com.albelix.v2.sessions.actions

data class ShowSuccessToast(val message: String) : ScheduleActionBase()
