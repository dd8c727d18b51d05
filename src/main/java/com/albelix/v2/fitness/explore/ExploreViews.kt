/*
 * Shows the Explore screen. ExploreScreen asks the view model to load data for a userId and
 * bradaLorId pair, collects its state with lifecycle awareness, and shows a success, error or
 * loading view to match. The success view walks the response's widgets in order inside one
 * scrolling column and maps each server type to a composable. Taps in those widgets go through the
 * shared NavHostController, either to a challenge detail route or to a see-all list route. The
 * error view's retry button repeats the same load call.
 */
package com.albelix.v2.fitness.explore

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import android.net.Uri
import androidx.navigation.NavHostController
import app.home.ExploreBannerCarouselWidget
import app.home.ActivityGridWidget
import fitnessroutes.ChallengeDestination
import widget.WidgetModel
import model.ExploreResponse
import types.WidgetType
import com.albelix.v2.fitness.explore.vm.ExploreViewModel
import com.albelix.v2.fitness.explore.vm.ExploreUiState

/**
 * Shows a centred message with a Retry button over the whole available space; the caller decides
 * what retrying does.
 */
@Composable
fun ExploreErrorView(
    message: String,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Centre alignment keeps multi-line messages balanced under the column's horizontal
            // centring.
            Text(message, textAlign = TextAlign.Center)
            Spacer(Modifier.height(8.dp))
            TextButton(onClick = onRetry) { Text("Retry") }
        }
    }
}

/**
 * Fills the space with a centred spinner while no result is available.
 */
@Composable
fun ExploreLoadingView(modifier: Modifier = Modifier) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CircularProgressIndicator()
        }
    }
}

/**
 * Starts the load and switches between the three views as the view model's state changes.
 */
@Composable
fun ExploreScreen(
    userId: String,
    bradaLorId: String,
    navController: NavHostController,
    viewModel: ExploreViewModel = viewModel()
) {
    // Keyed on both ids, so the load runs on first composition and again only when either id
    // changes, not on every recomposition.
    LaunchedEffect(userId, bradaLorId) {
        viewModel.load(userId, bradaLorId)
    }

    // The lifecycle-aware collection stops reading state while the screen is below the started
    // state.
    val uiState by viewModel.state.collectAsStateWithLifecycle()

    // Binding the state to s lets the smart cast reach data and message; every state other than
    // Success or Error shows the spinner.
    when (val s = uiState) {
        is ExploreUiState.Success -> {
            ExploreSuccessView(
                response = s.data,
                navController = navController
            )
        }
        is ExploreUiState.Error -> {
            // Retry reuses the ids from this composition, so it repeats the exact request that
            // failed.
            ExploreErrorView(
                message = s.message,
                onRetry = { viewModel.load(userId, bradaLorId) }
            )
        }
        else -> {
            ExploreLoadingView()
        }
    }
}


@Composable
fun ExploreSuccessView(
    response: ExploreResponse,
    navController: NavHostController,
    modifier: Modifier = Modifier
) {
    // Remembered so the scroll position survives recompositions when new state arrives.
    val scrollState = rememberScrollState()
    Column(
        modifier = modifier
            .verticalScroll(scrollState)
            .padding(bottom = 8.dp),
        verticalArrangement = Arrangement.Top,

    ) {
        // A null widget list leaves the column empty; otherwise widgets appear in the order the
        // response lists them.
        response.widgets?.forEach { widget ->
            when (WidgetType.fromServerValue(widget.type)) {
                // The carousel reports a page index, and the item at that index in widget.items
                // supplies the id for the detail route.
                WidgetType.BANNER_SLIDER -> ExploreBannerCarouselWidget(
                    widget = widget,
                    onSeeAll = { navController.navigate(seeAllRoute(widget)) },
                    onClick = { page -> navController.navigate(ChallengeDestination.CHALLENGE_DETAIL.route(widget.items!![page].id)) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 24.dp)
                )

                // The grid hands back the tapped item itself, so its id goes straight into the
                // detail route.
                WidgetType.ACTIVITY_GRID -> ActivityGridWidget(
                    widget = widget,
                    onClick = { item -> navController.navigate(ChallengeDestination.CHALLENGE_DETAIL.route(item.id)) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 24.dp),
                    onSeeAll = {
                        navController.navigate(seeAllRoute(widget))
                    }
                )

                // Widget types without a view yet render an empty spacer.
                WidgetType.IMAGE_INFO -> Spacer(Modifier.height(0.dp))

                WidgetType.IMAGE_LEFT -> Spacer(Modifier.height(0.dp))

                WidgetType.UNKNOWN -> Spacer(Modifier.height(0.dp))
            }
        }
    }
}

/** The route of the widget's full list (see all), under its name. */
private fun seeAllRoute(widget: WidgetModel) = "see_all_list/${Uri.encode(widget.name ?: "")}/${Uri.encode(widget.id ?: "")}"
