package com.albelix.v2.fitness.challengeDetail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.albelix.v2.fitness.challengeDetail.vm.ChallengeDetailViewModel
import kotlinx.coroutines.CoroutineScope
import model.ChallengeDetailUi

/**
 * The detail screen's bottom bar: why the last join failed, and the join button while the member
 * does not take part (disabled while a join runs).
 */
@Composable
fun ChallengeDetailSnackbar(
    joinError: String?,
    isJoining: Boolean,
    vm: ChallengeDetailViewModel,
    uiData: ChallengeDetailUi,
    scope: CoroutineScope,
) {
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        joinError?.let { Text(it, color = Color(0xFFB30600)) }
        if (!uiData.isActive) {
            Button(
                onClick = { launchChallengeRefresh(scope, vm, vm.userId, vm.challengeId, vm.bradaLorId) },
                enabled = !isJoining,
                modifier = Modifier.fillMaxWidth(),
            ) { Text(if (isJoining) "Joining…" else "Join challenge") }
        }
    }
}
