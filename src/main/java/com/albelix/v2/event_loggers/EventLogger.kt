package com.albelix.v2.event_loggers

/**
 * What the screens log their events to (EventLoggerFactory's loggers): one event with its head
 * and body values, sent at once when immediately is set.
 */
interface EventLogger {
    fun log(event: String, headers: Map<String, Any?>?, body: Map<String, Any?>?, immediately: Boolean)
}
