package com.albelix.v2.sessions.model

import androidx.compose.ui.graphics.Color

/**
 * Colours of a status label; a null border draws no outline.
 */
data class MFAStatusLabelStyle(
    val backgroundColor: Color,
    val contentColor: Color,
    val borderColor: Color?
)
