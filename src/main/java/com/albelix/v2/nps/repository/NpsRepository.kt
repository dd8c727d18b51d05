/*
 * Offers two suspend operations that return a Result: an eligibility check and a feedback
 * submission. Each one checks the trimmed member and survey ids, moves to the IO dispatcher and
 * calls the fetchEligibility or submitFeedback extension, which waits until NpsResponseCallback
 * resumes it. runCatching turns any thrown exception into a Result failure, including the
 * callback's RuntimeExceptions. The callback calls back into logEvent and extractErrorMessage.
 */
package com.albelix.v2.nps.repository

import app.api.ApiException
import app.auth2.MfaApiRequest
import app.session.AppSession
import com.albelix.module.Module
import com.albelix.utils.AnalyticsEventType
import com.albelix.utils.EventSourceType
import com.albelix.v2.event_loggers.EventLogger
import com.albelix.v2.event_loggers.EventLoggerFactory
import com.albelix.v2.event_loggers.LogDispatcher
import com.albelix.v2.event_loggers.LogResultBuilder
import com.albelix.v2.nps.data.NPSEligibilityResponse
import com.albelix.v2.nps.data.NPSRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class NpsRepository(
    private val surveyId: String,
    private val memberId: String,
    module: Module?,
) {
    /**
     * The logger is created once per repository from the given module. logEvent later needs it to
     * also be a LogDispatcher, or the cast there throws ClassCastException.
     */
    private val logger: EventLogger = EventLoggerFactory.INSTANCE.createLogger(module)

    suspend fun fetchSurveyEligibility(): Result<NPSEligibilityResponse> =
        runCatching {
            val userId = memberId.trim()
            // A blank id fails early with an IllegalStateException that has no message, so a
            // memberId of "  " gives Result.failure without any request being built.
            if (userId.isEmpty()) {
                throw IllegalStateException()
            }
            val sid = surveyId.trim()
            if (sid.isEmpty()) {
                throw IllegalStateException()
            }
            withContext(Dispatchers.IO) {
                fetchEligibility(userId, sid)
            }
        }

    suspend fun submitNPSFeedback(request: NPSRequest): Result<Unit> =
        runCatching {
            // Submission also needs a signed-in user in AppSession, and this is checked before the
            // ids.
            if (AppSession.getInstance().getCurrentUser() == null) {
                throw IllegalStateException()
            }
            val userId = memberId.trim()
            if (userId.isEmpty()) {
                throw IllegalStateException()
            }
            val sid = surveyId.trim()
            if (sid.isEmpty()) {
                throw IllegalStateException()
            }
            withContext(Dispatchers.IO) {
                submitFeedback(sid, request)
            }
        }


    /**
     * Returns the first non-blank candidate in this order: the client description; then a JSON
     * body's error_description, message, errorMessage, error or title field; then a short
     * plain-text body; then the exception's description or title; otherwise "Unknown error".
     */
    fun extractErrorMessage(error: ApiException): String {
        val clientDescription = error.errorDescriptionClient?.trim()?.takeIf { it.isNotEmpty() }
        if (clientDescription != null) {
            return clientDescription
        }

        val responseBody = error.responseBody?.trim().orEmpty()

        if (responseBody.isNotEmpty()) {
            if (responseBody.startsWith("{")) {
                try {
                    val json = JSONObject(responseBody)
                    val keys = listOf(
                        "error_description",
                        "message",
                        "errorMessage",
                        "error",
                        "title"
                    )
                    for (key in keys) {
                        val value = json.optString(key, "").trim()
                        if (value.isNotEmpty()) {
                            return value
                        }
                    }
                } catch (_: Exception) {
                    // Ignore malformed JSON and continue with fallback checks.
                }
            } else {
                // A plain-text body is returned only if it is under 500 characters and has at most
                // three lines. A 499-character one-liner is returned, but a four-line body falls
                // through to the description checks.
                val isTooLarge = responseBody.length >= 500
                val isMultiline = responseBody.lines().size > 3
                if (!isTooLarge && !isMultiline) {
                    return responseBody
                }
            }
        }

        if (error.hasDescription()) {
            val description = error.description.trim()
            if (description.isNotEmpty()) {
                return description
            }
        }
        if (error.hasError()) {
            val title = error.errorTitle.trim()
            if (title.isNotEmpty()) {
                return title
            }
        }
        return error.description.trim().ifEmpty { "Unknown error" }
    }

    fun logEvent(
        eventType: AnalyticsEventType,
        sourceId: String,
        request: MfaApiRequest,
        success: Boolean,
        error: ApiException? = null,
    ) {
        val builder = LogResultBuilder().apply {
            addHeaderParam(EventSourceType.NATURAL.value, "sourceTypeId")
            addHeaderParam(sourceId, "sourceId")
            setRequestMetaData(request, success)
            if (!success) {
                setAPIError(error)
                // On failure, the raw request body is added as errorBody only when the
                // ApiException's own responseBody is blank, which is also the case when error is
                // null.
                val responseBodyRaw = request.responseBody?.trim().orEmpty()
                if (responseBodyRaw.isNotEmpty()) {
                    val shouldAddErrorBody = error?.responseBody.isNullOrBlank()
                    if (shouldAddErrorBody) {
                        addAPIParam("errorBody", responseBodyRaw)
                    }
                }
            }
            // sourceId is also used as the surveyId body field. The callback passes the trimmed
            // survey id here.
            addBodyParam("surveyId", sourceId)
        }.build()

        logger.log(
            eventType.value.toString(),
            builder.headers,
            builder.body,
            true,
        )
        (logger as LogDispatcher).flush()
    }
}
