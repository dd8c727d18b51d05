package com.albelix.v2.appointments.ui

import androidx.compose.runtime.Composable

/** A slot card of the slots screens' day pages, drawn for one slot of the list. */
typealias ComposableContent = @Composable (Any?) -> Unit
