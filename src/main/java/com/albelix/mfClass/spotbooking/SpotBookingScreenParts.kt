package com.albelix.mfClass.spotbooking

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

/** The spot screen's top bar: its title and the back button. */
@Composable
fun TopBarContent(title: String, onBack: () -> Unit) {
    TopBarWithBack(title, onBack, 1, 0)()
}

/** A spot button's label, at the button's font size. */
@Composable
fun RowScope.ButtonLabelContent(label: String, elevation: Float) {
    Text(text = label, fontSize = elevation.sp)
}
