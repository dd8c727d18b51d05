package com.albelix.mfClass.spotbooking

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

/** The spot screen's top bar: its title and the back button (the first commit's TopBarContent.java is its compiler form). */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TopBarContent(title: String, onBack: () -> Unit) {
    TopAppBar(
        title = { Text(title) },
        navigationIcon = {
            IconButton(onClick = onBack) { Icon(Icons.Filled.ArrowBack, contentDescription = null) }
        }
    )
}

/** A spot button's label, at the button's font size. */
@Composable
fun RowScope.ButtonLabelContent(label: String, elevation: Float) {
    Text(text = label, fontSize = elevation.sp)
}
