/*
 * Shows one explore widget's challenges on a screen with a back button, driven by
 * SeeAllViewModel's state. The screen starts the load itself and collects the state with the
 * lifecycle. It then shows the list, an error with a retry, or a loading view. Tapping a challenge
 * navigates to its detail route.
 */
package com.albelix.v2.fitness.see_all

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import challenge2.ChallengeItem
import com.albelix.v2.fitness.challenges.ChallengeErrorView
import com.albelix.v2.fitness.challenges.ChallengeLoadingView
import com.albelix.v2.fitness.challenges.ChallengeTabContent
import com.albelix.v2.fitness.see_all.vm.Error
import com.albelix.v2.fitness.see_all.vm.SeeAllViewModel
import com.albelix.v2.fitness.see_all.vm.Success
import fitnessroutes.ChallengeDestination
import model.ChallengeSeeAllResponse

/**
 * An explore widget's full list of challenges under the widget's [title]; a tap opens the
 * challenge. [widgetTitle] is what the fitness graph hands on as its title: the member the list is
 * loaded for.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChallengeSeeAllScreen(
    title: String,
    widgetTitle: String,
    widgetId: String,
    navController: NavHostController,
    onBack: () -> Unit,
    viewModel: SeeAllViewModel = viewModel(),
) {
    // Keyed on both arguments, so the load runs on first composition and again only when the title
    // or the widget id changes, not on every recomposition.
    LaunchedEffect(widgetTitle, widgetId) { viewModel.load(widgetTitle, widgetId) }
    val state by viewModel.state.collectAsStateWithLifecycle()
    Scaffold(topBar = {
        TopAppBar(title = { Text(title) }, navigationIcon = { TextButton(onClick = onBack) { Text("Back") } })
    }) { padding ->
        Box(Modifier.padding(padding)) {
            // Any state other than Success or Error, which covers the initial and loading states,
            // shows the loading view.
            when (val s = state) {
                is Success -> ChallengeSeeAllSuccessView(s.data) {
                    // The detail route is built from the tapped item's id.
                    navController.navigate(ChallengeDestination.CHALLENGE_DETAIL.route(it.id))
                }
                is Error -> ChallengeErrorView(message = s.message, onRetry = { viewModel.load(widgetTitle, widgetId) })
                else -> ChallengeLoadingView()
            }
        }
    }
}

@Composable
fun ChallengeSeeAllSuccessView(response: ChallengeSeeAllResponse, onChallengeClick: (ChallengeItem) -> Unit) {
    // The list reuses the challenges tab's content, so items look and behave as they do on that
    // tab.
    ChallengeTabContent(response.challenges, onChallengeClick)
}
