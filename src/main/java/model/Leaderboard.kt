package model

import com.albelix.v2.fitness.challengeDetail.repository.ChallengeParticipant
import sj.Participant

/** A challenge's leaderboard as the participants sheet lists it. */
data class Leaderboard(
    val participants: List<Participant>,
    val totalParticipants: Long?,
    val metricUnit: String?,
) {
    companion object {
        /** The leaderboard of the loaded participants, in their order. */
        fun fromResponse(participants: List<ChallengeParticipant>) = Leaderboard(
            participants.map { p ->
                val name = p.name ?: ""
                Participant(name.split(" ").filter { it.isNotEmpty() }.take(2).joinToString("") { it.take(1).uppercase() }, name, p.memberId, p.value)
            },
            participants.size.toLong(),
            null,
        )
    }
}
