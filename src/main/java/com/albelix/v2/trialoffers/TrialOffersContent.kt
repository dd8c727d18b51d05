package com.albelix.v2.trialoffers

import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController
import com.albelix.v2.trialoffers.ui.TrialOffersNavGraph

/** The trial offers screen's content: the module's trial offers graph; leaving its start ends the screen. */
@Composable
fun TrialOffersContent(activity: TrialOffersActivity) {
    val module = activity.getModule() ?: return
    TrialOffersNavGraph(rememberNavController(), module) { activity.finish() }
}
