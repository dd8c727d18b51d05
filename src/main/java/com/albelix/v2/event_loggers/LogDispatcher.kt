package com.albelix.v2.event_loggers

import analytics.EventLogger
import kotlinx.coroutines.launch

/** Fans one event out to a list of destinations on a coroutine scope. */
internal class LogDispatcher(
    private val destinations: List<EventLogger>,
    private val context: Map<String, String>,
) : LogSink {
    /**
     * Returns at once; writes run later on the shared scope, in list order, with a flush after
     * each write when immediately is set.
     */
    override fun log(event: String, headers: Map<String, Any?>?, body: Map<String, Any?>?, immediately: Boolean) {
        GrantActionHandler.scope().launch {
            destinations.forEach { logger ->
                logger.writeLog(event, headers, body)
                if (immediately) logger.flush()
            }
        }
    }

    /**
     * Each flush is launched separately, so a flush is not ordered after writes already launched
     * by log.
     */
    fun flush() {
        GrantActionHandler.scope().launch {
            destinations.forEach { logger -> logger.flush() }
        }
    }

}
