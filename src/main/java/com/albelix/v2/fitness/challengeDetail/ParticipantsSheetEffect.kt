/*
 * Loads the leaderboard when the participants sheet opens, using a Compose effect keyed on the
 * sheet's visibility flag.
 */
package com.albelix.v2.fitness.challengeDetail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import com.albelix.v2.fitness.challengeDetail.vm.ChallengeDetailViewModel
import com.albelix.v2.fitness.challengeDetail.vm.LeaderboardState
import com.albelix.v2.fitness.challengeDetail.vm.LeaderboardSuccess

@Composable
internal fun ParticipantsSheetEffect(
    showParticipantsBottomSheet: MutableState<Boolean>,
    leaderboardState: LeaderboardState,
    vm: ChallengeDetailViewModel,
    userId: String,
    challengeId: String
) {
    // Only a change of the flag restarts this block; a new leaderboardState alone doesn't, and the
    // block sees the state from the composition where the flag changed.
    LaunchedEffect(showParticipantsBottomSheet.value) {
        if (showParticipantsBottomSheet.value && leaderboardState is LeaderboardSuccess) {
            vm.loadLeaderboard(userId, challengeId)
        }
    }
}
