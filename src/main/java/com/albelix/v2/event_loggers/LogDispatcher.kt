package com.albelix.v2.event_loggers

import analytics.EventLogger
import com.albelix.v2.event_loggers.EventLogger as LogSink
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** The scope the writes run on: one for the process, off the main thread. */
private val logScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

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
        logScope.launch {
            destinations.forEach { logger ->
                logger.writeLog(event, headers.withoutNulls(), body.withoutNulls())
                if (immediately) logger.flush()
            }
        }
    }

    /**
     * Each flush is launched separately, so a flush is not ordered after writes already launched
     * by log.
     */
    fun flush() {
        logScope.launch {
            destinations.forEach { logger -> logger.flush() }
        }
    }

    /** The destinations take no null values: entries with a null value are left out. */
    @Suppress("UNCHECKED_CAST")
    private fun Map<String, Any?>?.withoutNulls(): Map<String, Any>? =
        this?.filterValues { it != null } as Map<String, Any>?
}
