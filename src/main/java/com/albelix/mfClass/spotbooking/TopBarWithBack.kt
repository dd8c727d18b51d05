package com.albelix.mfClass.spotbooking

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable

/**
 * A top bar with a back button and the title (none when null); the body that the screens'
 * rememberComposableLambda calls take as their top bar (kind and the last byte pick the layout in
 * the Java form, TopBarContent; this one draws the bar).
 */
class TopBarWithBack(
    private val title: String?,
    private val onBack: () -> Unit,
    private val kind: Int,
    private val ignored: Byte
) {
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    operator fun invoke() {
        TopAppBar(
            title = { Text(title.orEmpty()) },
            navigationIcon = {
                IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) }
            }
        )
    }
}
