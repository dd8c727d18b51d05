/*
 * Shows a user's challenges from a view model. ChallengesScreen asks the view model to load that
 * user's challenges, collects its state and picks one view per state. Idle and Loading both show a
 * spinner. Error shows the message with a Retry button that reloads the same user. Success passes
 * the response to a tabbed view, which keeps the selected tab locally and hands the matching list
 * to ChallengeTabContent, where card taps go back out through the caller's callback.
 */
package com.albelix.v2.fitness.challenges

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavController
import com.albelix.lambethcouncil.R
import com.albelix.v2.fitness.challenges.vm.ChallengesUiState
import com.albelix.v2.fitness.challenges.vm.ChallengesViewModel
import app.ui.challenge.ChallengeTab
import app.ui.challenge.ChallengeTabBar
import app.ui.challenge.ChallengeCard
import challenge2.ChallengeItem
import challenge2.ChallengeResponse

/**
 * Full-screen error state: the message is shown centered, with a Retry button below it that only
 * calls the onRetry callback it is given.
 */
@Composable
fun ChallengeErrorView(
    message: String,
    onRetry: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The box fills the available space and centers its column, so the message and button stay in
    // the middle whatever the message length.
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
            // Centering the text keeps multi-line messages aligned above the button.
            Text(text = message, textAlign = TextAlign.Center)
            Spacer(modifier = Modifier.height(8.dp))
            TextButton(onClick = onRetry) {
                Text("Retry")
            }
        }
    }
}

@Composable
fun ChallengeLoadingView(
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
            // The indicator is given no progress value, so it spins until the screen's state
            // changes and another view replaces it.
            CircularProgressIndicator()
        }
    }
}

/**
 * Tabbed list of challenges built from one loaded response; switching tabs only reads another list
 * from the same response.
 */
@Composable
fun ChallengeSuccessView(
    response: ChallengeResponse,
    onChallengeClick: (ChallengeItem) -> Unit
) {
    // remember keeps the chosen tab across recompositions and starts on UPCOMING.
    var selectedTab by remember { mutableStateOf(ChallengeTab.UPCOMING) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF9FAFB))
    ) {
        Text(
            text = "My Challenges",
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 12.dp),
            style = TextStyle(
                color = Color(0xFF030712),
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                fontFamily = FontFamily(Font(R.font.manrope_semibold_file)),
                lineHeight = 22.sp
            )
        )

        // The tab bar gets the current tab and a callback that writes back into selectedTab, so a
        // tap recomposes the when below with another list, for example response.completed for
        // COMPLETED.
        ChallengeTabBar(selectedTab) { selectedTab = it }

        when (selectedTab) {
            ChallengeTab.UPCOMING -> ChallengeTabContent(response.upcoming, onChallengeClick)
            ChallengeTab.IN_PROGRESS -> ChallengeTabContent(response.inProgress, onChallengeClick)
            ChallengeTab.COMPLETED -> ChallengeTabContent(response.completed, onChallengeClick)
        }
    }
}

@Composable
fun ChallengeTabContent(
    challenges: List<ChallengeItem>?,
    onChallengeClick: (ChallengeItem) -> Unit
) {
    // An empty list is shown the same way as a missing one
    challenges?.takeIf { it.isNotEmpty() }?.let { list ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White),
            contentPadding = PaddingValues(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Each card's click passes its own item to onChallengeClick.
            items(list) { challenge ->
                ChallengeCard(challenge = challenge, onClick = { onChallengeClick(challenge) })
            }
        }
    } ?: Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // Shown on any tab whose list is null or empty.
        Text("No challenge available")
    }
}

@Composable
fun ChallengesScreen(
    userId: String,
    viewModel: ChallengesViewModel = viewModel(),
    navController: NavController,
    onChallengeClick: (ChallengeItem) -> Unit = {}
) {
    // Keyed on userId, the load runs on first composition and again only when userId changes, not
    // on every recomposition.
    LaunchedEffect(userId) {
        viewModel.loadChallenges(userId)
    }

    // Each new state value recomposes the when below, and collection pauses while the lifecycle is
    // below STARTED.
    val state by viewModel.state.collectAsStateWithLifecycle()

    // state is a delegated property, so smart casts do not apply and each branch casts explicitly.
    when (state) {
        // Idle is drawn like Loading, so the spinner is already showing before the effect's first
        // load begins.
        ChallengesUiState.Idle, ChallengesUiState.Loading -> ChallengeLoadingView()
        is ChallengesUiState.Success -> ChallengeSuccessView(
            (state as ChallengesUiState.Success).data,
            onChallengeClick
        )
        is ChallengesUiState.Error -> ChallengeErrorView(
            message = (state as ChallengesUiState.Error).message,
            onRetry = { viewModel.loadChallenges(userId) }
        )
    }
}
