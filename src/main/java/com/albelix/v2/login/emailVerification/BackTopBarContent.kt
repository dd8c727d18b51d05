package com.albelix.v2.login.emailVerification

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Top bar of the log-in and NPS screens: only a back arrow, on the given background colour.
 * Callers name the back action onDone or onBackClick, and the colour color or secondaryColor.
 */
@Composable
fun BackTopBarContent(
    color: Color = Color.Transparent,
    onDone: () -> Unit = {},
    onBackClick: () -> Unit = onDone,
    secondaryColor: Color = color
) {
    Box(
        modifier = Modifier.fillMaxWidth().height(56.dp).background(secondaryColor),
        contentAlignment = Alignment.CenterStart
    ) {
        IconButton(onClick = onBackClick) {
            Icon(imageVector = Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
        }
    }
}
