package requests

import app.api.ApiException
import app.auth2.ApiCallback
import app.auth2.ApiTarget
import app.auth2.MfaApiRequest
import com.albelix.v2.fitness.challengeDetail.repository.ChallengeDetail
import com.albelix.v2.fitness.challengeDetail.repository.ChallengeParticipant
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import models.ContinuationResponse
import org.json.JSONObject

/**
 * The fitness API's calls on one challenge of a member (FITNESS target). Each hands its listener
 * the decoded answer, or the ApiException (a refusal carries the server's texts); an answer that
 * can't be decoded is error 1004.
 */
abstract class ChallengeCall(
    val userId: String,
    val challengeId: String,
    private val action: String?,
    val listener: ApiCallback?,
) : MfaApiRequest(listener) {

    override fun getPath(): String =
        "user/$userId/challenges/$challengeId" + (action?.let { "/$it" } ?: "")

    override fun prepare() {
        httpMethod = if (action == null || action == "participants") "GET" else "POST"
        target = ApiTarget.FITNESS
        putHeader("Content-Type", "application/json")
    }

    override fun handleErrorResponse(error: ApiException) {
        listener?.onError(this, error)
    }

    override fun handleSuccessResponse(json: JSONObject?) {
        super.handleSuccessResponse(json)
        // A refusal (responseDocType ERROR_RESPONSE) has set the error's code and the server's texts.
        if (getResponse().code != 0) {
            listener?.onError(this, getResponse())
            return
        }
        val decoded = if (json == null) null else runCatching { decode(json) }.getOrNull()
        if (decoded == null) {
            val error = ApiException()
            error.setCode(ApiException.MF_RESPONSE_UNKNOWN_ERROR)
            listener?.onError(this, error)
        } else {
            listener?.onSuccess(this, decoded)
        }
    }

    protected abstract fun decode(json: JSONObject): Any?
}

/** GET the challenge's details: a ChallengeDetail. */
class ChallengeDetailCall(userId: String, challengeId: String, listener: ApiCallback?) :
    ChallengeCall(userId, challengeId, null, listener) {
    override fun decode(json: JSONObject): Any? = Gson().fromJson(json.toString(), ChallengeDetail::class.java)
}

/** POST a join: a ContinuationResponse. */
class ChallengeRequestCall(userId: String, challengeId: String, listener: ApiCallback?) :
    ChallengeCall(userId, challengeId, "join", listener) {
    override fun decode(json: JSONObject): Any? = Gson().fromJson(json.toString(), ContinuationResponse::class.java)
}

/** POST a leave: a ContinuationResponse. */
class WithdrawalCall(userId: String, challengeId: String, listener: ApiCallback?) :
    ChallengeCall(userId, challengeId, "leave", listener) {
    override fun decode(json: JSONObject): Any? = Gson().fromJson(json.toString(), ContinuationResponse::class.java)
}

/** GET the leaderboard, {"participants": [...]}: a List of ChallengeParticipant, best first. */
class ParticipantsCall(userId: String, challengeId: String, listener: ApiCallback?) :
    ChallengeCall(userId, challengeId, "participants", listener) {
    override fun decode(json: JSONObject): Any? = json.optJSONArray("participants")?.let {
        Gson().fromJson<List<ChallengeParticipant>>(it.toString(), object : TypeToken<List<ChallengeParticipant>>() {}.type)
    }
}
