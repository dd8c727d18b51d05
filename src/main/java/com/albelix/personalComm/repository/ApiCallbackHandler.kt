/*
 * Turns callback-style API requests into a suspended coroutine result by resuming one shared
 * continuation with either a value or a failure. The MfaApiRequest overloads branch on kind. Each
 * kind from 0 to 5 expects its own response type and has its own error wording, and any other kind
 * treats the response as UserAccountInfo. The ApiRequest overloads ignore kind and handle a token
 * fetch. On success they resume with the token string; on error they report analytics parameters
 * first and then fail.
 */
package com.albelix.personalComm.repository

import app.accounts.UserAccountInfo
import androidx.compose.runtime.AppHelpers
import app.api.ApiException
import app.api.ApiRequest
import app.api.RequestListener
import users.ExternalUser
import model.ChallengeSeeAllResponse
import com.albelix.utils.AnalyticsEventRecorder
import com.albelix.utils.AnalyticsEventType
import com.albelix.v2.sessions.actions.PaymentStatusOutcome
import com.albelix.v2.sessions.actions.ScheduleActionException
import app.conversations.model.UserConversationsResponse
import app.account.ApiErrorException
import kotlinx.coroutines.CancellableContinuation
import occupancy.OccupancyTrendResponse
import cartapi.LicenceCheckResponse
import payment.PaymentFlowResponse
import payment.ResponseWrapper
import app.auth2.ApiCallback
import app.auth2.MfaApiRequest
import app.welvanor.WelvaNorSlotsResponse

/**
 * Resumes a suspended call from request callbacks; [kind] selects how a response or error is handled.
 */
class ApiCallbackHandler(
    @JvmField val continuation: CancellableContinuation<Any?>,
    @JvmField val kind: Int,
  ) : ApiCallback, RequestListener {
    override fun onSuccess(request: MfaApiRequest?, response: Any?) {
        when (kind) {
            // The non-null cast means a null or differently typed response throws from this
            // callback rather than resuming the continuation.
            0 -> if (continuation.isActive) {
                continuation.resumeWith(Result.success(response as UserConversationsResponse))
            }
            1 -> {
                // The nullable cast lets null through to the failure branch below, while a
                // response of any other type throws ClassCastException here.
                val resp = response as PaymentFlowResponse?
                if (continuation.isActive) {
                    if (resp == null) {
                        AppHelpers.resumeWithFailure("Empty action response", continuation)
                    } else {
                        continuation.resumeWith(Result.success(resp))
                    }
                }
            }
            2 -> {
                // The safe cast sends both a null and a wrongly typed response to the failure
                // branch. The isActive checks skip resuming once the continuation has been
                // cancelled or already completed.
                val resp = response as? ChallengeSeeAllResponse
                if (resp != null && continuation.isActive) {
                    continuation.resumeWith(Result.success(resp))
                } else if (continuation.isActive) {
                    AppHelpers.resumeWithFailure("Empty/invalid response", continuation)
                }
            }
            3 -> {
                val resp = response as? OccupancyTrendResponse
                if (resp != null && continuation.isActive) {
                    continuation.resumeWith(Result.success(resp))
                } else if (continuation.isActive) {
                    AppHelpers.resumeWithFailure("Empty/invalid occupancy trend response", continuation)
                }
            }
            4 -> {
                val licenseResponse = response as LicenceCheckResponse?
                if (continuation.isActive) {
                    // A null response or a null paymentStatus still resumes with success: every
                    // field becomes null and reload is false, because null == true evaluates to
                    // false.
                    val ps = licenseResponse?.paymentStatus
                    continuation.resumeWith(
                        Result.success(
                            PaymentStatusOutcome(
                                title = ps?.getTitle(),
                                message = ps?.getMessage(),
                                reload = ps?.getReload() == true,
                                appLink = ps?.getApplink(),
                            )
                        )
                    )
                }
            }
            5 -> {
                val resp = response as? WelvaNorSlotsResponse
                if (resp != null) {
                    if (continuation.isActive) {
                        continuation.resumeWith(Result.success(resp))
                    }
                } else if (continuation.isActive) {
                    AppHelpers.resumeWithFailure("Invalid trial offer slots response", continuation)
                }
            }
            else -> {
                // Unlike the numbered kinds, this branch resumes without checking isActive, and a
                // null or non-UserAccountInfo response throws on the cast.
                val user = response as UserAccountInfo
                continuation.resumeWith(Result.success(user))
            }
        }
    }

    override fun onError(request: MfaApiRequest?, error: ApiException?) {
        when (kind) {
            0 -> if (continuation.isActive) {
                AppHelpers.resumeWithFailure(RuntimeException(error?.localizedMessage), continuation)
            }
            1 -> if (continuation.isActive) {
                // Permission details come from the request object, not the error. hasPermission is
                // true only when the request is a ResponseWrapper whose permissionResponse is
                // non-null.
                val wrapper = request as? ResponseWrapper
                val hasPermission = wrapper?.permissionResponse != null
                // A missing title or description falls back to fixed text, so the exception always
                // carries both strings even when error is null.
                val exception = ScheduleActionException(
                    error?.errorTitle ?: "Error",
                    error?.description ?: "Failed to execute schedule action",
                    error?.code,
                    hasPermission,
                    wrapper?.permissionResponse,
                )
                continuation.resumeWith(Result.failure(exception))
            }
            2 -> if (continuation.isActive) {
                // Description wins over title. With a null description and the title "Timeout" the
                // message is "Timeout", and with both null it is "Unknown error".
                val message = error?.description ?: error?.errorTitle ?: "Unknown error"
                AppHelpers.resumeWithFailure(RuntimeException(message), continuation)
            }
            3 -> if (continuation.isActive) {
                val message = error?.description ?: error?.errorTitle ?: "Unknown error"
                AppHelpers.resumeWithFailure(RuntimeException(message), continuation)
            }
            4 -> if (continuation.isActive) {
                val wrapper = request as? ResponseWrapper
                val hasPermission = wrapper?.permissionResponse != null
                // Built the same way as in kind 1; only the default description differs.
                val exception = ScheduleActionException(
                    error?.errorTitle ?: "Error",
                    error?.description ?: "Payment status check failed",
                    error?.code,
                    hasPermission,
                    wrapper?.permissionResponse,
                )
                continuation.resumeWith(Result.failure(exception))
            }
            5 -> if (continuation.isActive) {
                val message = error?.description ?: error?.errorTitle ?: "Unknown error"
                AppHelpers.resumeWithFailure(RuntimeException(message), continuation)
            }
            else -> {
                val errorMsg = ApiErrorException(error)
                continuation.resumeWith(Result.failure(errorMsg))
            }
        }
    }

    override fun onError(request: ApiRequest, error: ApiException) {
        // Collects the error's parameters and reports them under LEGEND_REFRESH_TOKEN_FAILURE
        // before the call is failed.
        val errorParams = AnalyticsEventRecorder()
        errorParams.putErrorParams(error)
        AppHelpers.putEventType(AnalyticsEventType.LEGEND_REFRESH_TOKEN_FAILURE, errorParams, "eventType", "sourceId", null)
        // The duration and url are added after the event call, so whether they reach that event
        // depends on AppHelpers.putEventType reading the recorder later.
        errorParams.putRequestParam(request.responseTime, "duration")
        AppHelpers.putRequestParam(errorParams, "url", request.url)

        // This overload fails the continuation regardless of kind and without an isActive check.
        val errorMsg = ApiErrorException(error)
        continuation.resumeWith(Result.failure(errorMsg))
    }

    override fun onSuccess(request: ApiRequest, data: Any?) {
        // The data must be an ExternalUser; null or any other type throws on this cast.
        val externalUser = data as ExternalUser
        val token = externalUser.getToken()
        // A null or empty token counts as a failure and resumes with an ApiErrorException built
        // from no underlying error.
        if (!token.isNullOrEmpty()) {
            continuation.resumeWith(Result.success(token))
        } else {
            val errorMsg = ApiErrorException(null)
            continuation.resumeWith(Result.failure(errorMsg))
        }
    }
}
