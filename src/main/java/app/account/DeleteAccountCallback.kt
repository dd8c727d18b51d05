package app.account

import app.api.ApiException
import app.auth2.ApiCallback
import app.auth2.MfaApiRequest
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * The account deletion request's callback for [AccountRepository.deleteAccount]: resumes the
 * suspended call with Unit once the server confirmed the deletion, or with an [ApiErrorException]
 * wrapping the request's error. A cancelled call is left alone.
 */
class DeleteAccountCallback(
    private val continuation: CancellableContinuation<Unit>,
) : ApiCallback {

    override fun onSuccess(request: MfaApiRequest?, response: Any?) {
        if (continuation.isActive) continuation.resume(Unit)
    }

    override fun onError(request: MfaApiRequest?, ex: ApiException?) {
        if (continuation.isActive) continuation.resumeWithException(ApiErrorException(ex))
    }
}
