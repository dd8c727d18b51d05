package com.albelix.v2.fitness.challengeDetail.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.albelix.v2.fitness.challengeDetail.repository.ChallengeDetail
import com.albelix.v2.fitness.challengeDetail.repository.ChallengeParticipant
import com.albelix.v2.fitness.challengeDetail.repository.ChallengeRepository
import com.albelix.v2.fitness.challengeDetail.repository.joinChallenge
import com.albelix.v2.fitness.challengeDetail.repository.loadParticipants
import com.albelix.v2.fitness.challengeDetail.repository.loadChallengeDetail as fetchChallengeDetail
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

sealed interface ChallengeDetailUiState
object ChallengeDetailLoading : ChallengeDetailUiState
data class ChallengeDetailSuccess(val data: ChallengeDetail) : ChallengeDetailUiState
data class ChallengeDetailError(val message: String) : ChallengeDetailUiState

sealed interface LeaderboardState
object LeaderboardLoading : LeaderboardState
data class LeaderboardSuccess(val data: List<ChallengeParticipant>) : LeaderboardState
/** A leaderboard that could not load, with the message the participants sheet shows. */
data class ChallengeDetailState(val message: String) : LeaderboardState

/**
 * One challenge's details, joining it, and its participants (the leaderboard).
 */
class ChallengeDetailViewModel(private val repository: ChallengeRepository) : ViewModel() {

    constructor() : this(ChallengeRepository())

    private val _state = MutableStateFlow<ChallengeDetailUiState>(ChallengeDetailLoading)
    val state: StateFlow<ChallengeDetailUiState> = _state

    private val _isJoining = MutableStateFlow(false)
    val isJoining: StateFlow<Boolean> = _isJoining

    private val _joinError = MutableStateFlow<String?>(null)
    val joinError: StateFlow<String?> = _joinError

    private val _leaderboardState = MutableStateFlow<LeaderboardState>(LeaderboardLoading)
    val leaderboardState: StateFlow<LeaderboardState> = _leaderboardState

    /** What the last load asked for, so a refresh (and the join button) repeats it. */
    var userId = ""
        private set
    var challengeId = ""
        private set
    var bradaLorId = ""
        private set

    /** Whether joining waits for a permission the member has not given; nothing here asks for one. */
    val needsPermissions: StateFlow<Boolean> = MutableStateFlow(false)
    val showPermissionDialog: StateFlow<Boolean> = MutableStateFlow(false)

    internal suspend fun load(userId: String, challengeId: String, bradaLorId: String, quietly: Boolean = false) {
        this.userId = userId
        this.challengeId = challengeId
        this.bradaLorId = bradaLorId
        // Loading again after a join keeps the challenge on screen (and the scope that joined).
        if (!quietly) _state.value = ChallengeDetailLoading
        _state.value = try {
            ChallengeDetailSuccess(repository.fetchChallengeDetail(userId, challengeId, bradaLorId))
        } catch (e: Exception) {
            if (quietly && _state.value is ChallengeDetailSuccess) return
            ChallengeDetailError(e.message ?: "Something went wrong")
        }
    }

    fun loadLeaderboard(userId: String, challengeId: String) {
        _leaderboardState.value = LeaderboardLoading
        viewModelScope.launch {
            _leaderboardState.value = try {
                LeaderboardSuccess(repository.loadParticipants(userId, challengeId))
            } catch (e: Exception) {
                ChallengeDetailState(e.message ?: "Something went wrong")
            }
        }
    }

    /**
     * The join button: joins the challenge, then loads it (and a leaderboard already loaded) again
     * so it shows the member taking part; a refused join leaves the challenge as it was and sets [joinError].
     */
    suspend fun refreshChallenge(userId: String, challengeId: String, challengeBradalorId: String) {
        _isJoining.value = true
        _joinError.value = null
        try {
            repository.joinChallenge(userId, challengeId)
            load(userId, challengeId, challengeBradalorId, quietly = true)
            // A leaderboard loaded before the join is loaded again, now with the member.
            if (_leaderboardState.value is LeaderboardSuccess) loadLeaderboard(userId, challengeId)
        } catch (e: Exception) {
            _joinError.value = e.message ?: "Failed to join challenge"
        } finally {
            _isJoining.value = false
        }
    }

    /** Loads the leaderboard of the challenge shown again. */
    fun refresh() {
        loadLeaderboard(userId, challengeId)
    }

    internal suspend fun reload() = load(userId, challengeId, bradaLorId)
}
