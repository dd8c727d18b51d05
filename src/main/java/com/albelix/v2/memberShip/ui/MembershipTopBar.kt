/*
 * Draws the membership card screen's centred top bar in the theme's background colour, with an
 * empty title and a back button.
 */
package com.albelix.v2.memberShip.ui

import android.app.Activity
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.theme.ThemePalette

/** The membership card's bar: no title, and a back button that closes the screen. */
@Suppress("UNCHECKED_CAST")
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MembershipTopBar(theme: ThemePalette, activity: Activity?) {
    // The title slot and the icon content are lambdas taken from MembershipComposables and cast to
    // composable functions. The click action is a FinishActivityAction built from the activity,
    // which may be null, and 0.
    CenterAlignedTopAppBar(
        title = MembershipComposables.INSTANCE.`getLambda$514761656$app_release`() as @Composable () -> Unit,
        navigationIcon = {
            IconButton(
                onClick = FinishActivityAction(activity, 0) as () -> Unit,
                content = MembershipComposables.INSTANCE.`getLambda$_1682962664$app_release`() as @Composable () -> Unit
            )
        },
        colors = TopAppBarDefaults.topAppBarColors(containerColor = Color(theme.tintAndShade.backgroundArgb()))
    )
}
