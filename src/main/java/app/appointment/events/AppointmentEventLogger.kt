/*
 * Turns appointment screen outcomes into analytics log calls. Each public method fixes an
 * AnalyticsEventType and forwards to logEvent. Success variants go through logSuccessEvent, which
 * supplies a null error. logEvent creates a logger for the module, packs the source type,
 * username, optional details, request metadata and error into a LogResultBuilder result, and logs
 * it under the event type's value. Nothing is kept between calls: every call builds a fresh logger
 * and result.
 */
package app.appointment.events

import app.api.ApiException
import app.auth2.MfaApiRequest
import com.albelix.module.Module
import com.albelix.utils.AnalyticsEventType
import com.albelix.utils.EventSourceType
import com.albelix.v2.event_loggers.EventLoggerFactory
import com.albelix.v2.event_loggers.LogResultBuilder

object AppointmentEventLogger {

    /**
     * The username header is added even when it is null. The request metadata, success flag and
     * error are set on every call. The details map becomes the "details" body param only when it
     * is non-null.
     */
    private fun logEvent(
        module: Module?,
        eventType: AnalyticsEventType,
        username: String?,
        details: Map<String, Any?>?,
        error: ApiException?,
        request: MfaApiRequest,
        isSuccess: Boolean
    ) {
        // A new logger is obtained from the factory on each call, and the module may be null.
        val logger = EventLoggerFactory.INSTANCE.createLogger(module)
        val result = LogResultBuilder()
            .apply {
                addHeaderParam(EventSourceType.NATURAL.value, "sourceTypeId")
                addHeaderParam(username, "username")
                // Only the service list events pass null here, so their log body has no "details"
                // entry.
                details?.let {
                    addBodyParam("details", it)
                }
                setRequestMetaData(request, isSuccess)
                setAPIError(error)
            }
            .build()
        // The event name is the type's value converted to a String, and the builder's headers and
        // body go out as separate arguments.
        logger.log(eventType.value.toString(), result.headers, result.body, true)
    }

    /**
     * This differs from a direct logEvent call only in fixing error to null and isSuccess to true.
     */
    private fun logSuccessEvent(
        request: MfaApiRequest,
        eventType: AnalyticsEventType,
        module: Module?,
        details: Map<String, Any?>?,
        username: String?
    ) {
        logEvent(module, eventType, username, details, null, request, isSuccess = true)
    }

    // ── Booking ──
    fun logAppointmentBookingSuccess(request: MfaApiRequest, module: Module?, details: Map<String, Any?>, username: String?) =
        logSuccessEvent(request, AnalyticsEventType.APPOINTMENT_BOOKING_SUCCESS, module, details, username)

    /**
     * Failure variants call logEvent directly with isSuccess false, and the error may still be
     * null.
     */
    fun logAppointmentBookingFailure(request: MfaApiRequest, module: Module?, details: Map<String, Any?>, error: ApiException?, username: String?) =
        logEvent(module, AnalyticsEventType.APPOINTMENT_BOOKING_FAILURE, username, details, error, request, false)

    // ── Cancellation ──
    fun logAppointmentCancelSuccess(request: MfaApiRequest, module: Module?, details: Map<String, Any?>, username: String?) =
        logSuccessEvent(request, AnalyticsEventType.APPOINTMENT_CANCEL_SUCCESS, module, details, username)

    fun logAppointmentCancelFailure(request: MfaApiRequest, module: Module?, details: Map<String, Any?>, error: ApiException?, username: String?) =
        logEvent(module, AnalyticsEventType.APPOINTMENT_CANCEL_FAILURE, username, details, error, request, false)

    // ── Detail View ──
    fun logAppointmentDetailSuccess(request: MfaApiRequest, module: Module?, details: Map<String, Any?>, username: String?) =
        logSuccessEvent(request, AnalyticsEventType.APPOINTMENT_DETAIL_SUCCESS, module, details, username)

    fun logAppointmentDetailFailure(request: MfaApiRequest, module: Module?, details: Map<String, Any?>, error: ApiException?, username: String?) =
        logEvent(module, AnalyticsEventType.APPOINTMENT_DETAIL_FAILURE, username, details, error, request, false)

    // ── Service List ──
    fun logAppointmentServiceListSuccess(request: MfaApiRequest, module: Module?, username: String?) =
        logSuccessEvent(request, AnalyticsEventType.APPOINTMENT_SERVICE_LIST_SUCCESS, module, null, username)

    /**
     * Service list events carry no details on either outcome, so their log holds only the headers
     * and request metadata.
     */
    fun logAppointmentServiceListFailure(request: MfaApiRequest, module: Module?, error: ApiException?, username: String?) =
        logEvent(module, AnalyticsEventType.APPOINTMENT_SERVICE_LIST_FAILURE, username, null, error, request, false)

    // ── Slot List ──
    fun logAppointmentSlotListSuccess(request: MfaApiRequest, module: Module?, details: Map<String, Any?>, username: String?) =
        logSuccessEvent(request, AnalyticsEventType.APPOINTMENT_SLOT_LIST_SUCCESS, module, details, username)

    fun logAppointmentSlotListFailure(request: MfaApiRequest, module: Module?, details: Map<String, Any?>, error: ApiException?, username: String?) =
        logEvent(module, AnalyticsEventType.APPOINTMENT_SLOT_LIST_FAILURE, username, details, error, request, false)
}
