/*
 * Builds and sends login analytics events. Every public entry point ends in logEvent, which fills
 * a LogResultBuilder with a fixed source-type header, the username header, optional body entries,
 * request metadata and an optional API error. It then logs the built headers and body under the
 * event type's value and flushes at once. The failure path leaves request headers out and carries
 * the error, while the other two paths go through logEventWithDefaults, which includes headers and
 * passes no error.
 */
package app.analytics.events

import app.auth2.MfaApiRequest
import com.albelix.module.Module
import com.albelix.utils.AnalyticsEventType
import com.albelix.utils.EventSourceType
import com.albelix.v2.event_loggers.EventLoggerFactory
import com.albelix.v2.event_loggers.LogDispatcher
import com.albelix.v2.event_loggers.LogResultBuilder
import app.api.ApiException

object LoginEventLogger {
    /**
     * Makes logEvent callable as a static method from Java.
     */
    @JvmStatic
    fun logEvent(module: Module?, eventType: AnalyticsEventType, username: String?, body: Map<String, Any?>?, error: ApiException?, request: MfaApiRequest?, includeRequestHeaders: Boolean) {
        // A new logger is made for each call, so no logger state is shared between events; the
        // cast before flush requires the factory's logger to implement LogDispatcher.
        val baseLogger = EventLoggerFactory.INSTANCE.createLogger(module)
        val logBuilder = LogResultBuilder().apply {
            // The value comes first and the header name second, as the username call below shows.
            this.addHeaderParam(EventSourceType.NATURAL.getValue(), "sourceTypeId")
            this.addHeaderParam(username, "username")

            // A null body adds no entries; otherwise each map entry becomes one body parameter,
            // null values included.
            body?.forEach {
                this.addBodyParam(it.key, it.value)
            }

            this.setRequestMetaData(request, includeRequestHeaders)

            this.setAPIError(error)
        }
        val logResult = logBuilder.build()

        // The event name is the event type's value converted with toString, and the flush follows
        // right after this single log call.
        baseLogger.log(
            eventType.getValue().toString(),
            logResult.headers,
            logResult.body,
            true
        )
        (baseLogger as LogDispatcher).flush()
    }

    /**
     * Logs an event with request headers included and no API error.
     *
     * @param request request to attach to the log
     *
     * @param eventType type of the event being logged
     * @see AnalyticsEventType
     *
     * @param module module whose event logger is used
     *
     * @param body key value pairs added to the log body
     *
     * @param username value sent as the "username" header
     **/
    private fun logEventWithDefaults(
        request: MfaApiRequest? = null,
        eventType: AnalyticsEventType,
        module: Module?,
        body: Map<String, Any?>? = null,
        username: String? = null
    ) {
        logEvent(
            module = module,
            eventType = eventType,
            username = username,
            body = body,
            request = request,
            includeRequestHeaders = true,
            error = null
        )
    }

    /**
     * The only caller that passes an error; it leaves request headers out and sends no body.
     */
    fun logEmailLoginFailure(request: MfaApiRequest?, module: Module?, error: ApiException?, username: String?) {
        logEvent(
            module,
            AnalyticsEventType.EMAIL_LOGIN_FAILURE,
            username,
            null,
            error,
            request,
            includeRequestHeaders = false
        )
    }

    /**
     * Passes no request, only the body and the username.
     */
    fun logEmailLoginProfileSelection(body: Map<String, Any?>?, module: Module?, username: String?) {
        logEventWithDefaults(
            eventType = AnalyticsEventType.EMAIL_LOGIN_PROFILE_SELECTION,
            module = module,
            body = body,
            username = username
        )
    }

    /**
     * Takes a non-null request and sends no body.
     */
    fun logEmailLoginSuccess(request: MfaApiRequest, module: Module?, username: String?) {
        logEventWithDefaults(
            request = request,
            eventType = AnalyticsEventType.EMAIL_LOGIN_SUCCESS,
            module = module,
            username = username
        )
    }
}
