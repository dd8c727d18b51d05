/*
 * Shows what the leave action displays: a 16 dp spinner while isLoading is true, otherwise the
 * leave text.
 */
package com.albelix.v2.fitness.challengeDetail

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
private fun ChallengeActionContent(isLoading: Boolean) {
    // Spinner and text use the same colour, so the tint doesn't change as loading flips.
    if (isLoading) {
        CircularProgressIndicator(
            modifier = Modifier.size(16.dp),
            color = Color(0xFFB30600),
            strokeWidth = 2.dp
        )
    } else {
        Text("Leave Challenge", color = Color(0xFFB30600))
    }
}
