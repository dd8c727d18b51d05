package com.albelix.v2.sessions.actions

/**
 * Result of a schedule button's action chain as reported to the screen when the chain ends; the
 * handler reports the end of a chain without one.
 */
class AdvanceScheduleResponse
