package com.albelix.v2.event_loggers

/** A log result: the headers and the body of one event. */
internal data class LogResult(val headers: Map<String, Any?>, val body: Map<String, Any?>)
