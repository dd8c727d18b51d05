package callbacks

import app.api.ApiException
import app.auth2.ApiCallback
import app.auth2.MfaApiRequest
import com.albelix.v2.fitness.challengeDetail.repository.ChallengeDetail
import com.albelix.v2.fitness.challengeDetail.repository.ChallengeRepository
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Resumes a challenge-detail load: the loaded challenge (with the bradalor it was opened from) is
 * kept in the repository; an error resumes with its description.
 */
class ChallengeDetailCallback(
    private val cont: CancellableContinuation<ChallengeDetail>,
    private val repository: ChallengeRepository,
    private val userId: String,
    private val challengeId: String,
    private val challengeBradalorId: String,
) : ApiCallback {
    override fun onSuccess(request: MfaApiRequest?, response: Any?) {
        val detail = (response as ChallengeDetail).copy(bradaLorId = challengeBradalorId)
        repository.store(detail)
        if (cont.isActive) cont.resume(detail)
    }

    override fun onError(request: MfaApiRequest?, error: ApiException?) {
        if (cont.isActive) {
            cont.resumeWithException(RuntimeException(error?.description ?: error?.errorTitle ?: "Unknown error"))
        }
    }
}
