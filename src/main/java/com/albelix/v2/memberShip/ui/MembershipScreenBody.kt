/*
 * Draws the membership screen body by branching on the card's UI state. It shows nothing when
 * idle, a spinner while loading, an error view on failure and the card content on success. The
 * class holds the theme, sizes, states, coroutine scope and state holder. It is called as a
 * composable with the caller's inner padding. The error view's callback starts a new fetch on the
 * given scope, and that fetch reports back through cardState.
 */
package com.albelix.v2.memberShip.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import app.theme.ThemePalette
import app.barcode.parse.MembershipCardModel as MembershipCard
import com.albelix.v2.memberShip.viewmodel.MembershipStateHolder
import com.albelix.v2.sessions.ui.subviews.ErrorView
import com.albelix.v2.utility.ApiError
import com.albelix.v2.utility.ApiStateSuccess
import com.albelix.v2.utility.IdleState
import com.albelix.v2.utility.LoadingState
import com.albelix.v2.utility.UiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class MembershipScreenBody(
    private val colorScheme: ThemePalette,
    private val cardPadding: Dp,
    private val cardSpacing: Dp,
    private val cardState: State<UiState>,
    private val scope: CoroutineScope,
    private val viewModel: MembershipStateHolder,
    private val animatedProgress: State<Float>
) {
    @Composable
    operator fun invoke(innerPadding: PaddingValues) {
        BoxWithConstraints(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding)
                .background(Color(colorScheme.tintAndShade.backgroundColor()))
        ) {
            // The card takes 90% of the available width, for example 400dp gives 360dp.
            val cardWidth = this.maxWidth * 0.9f
            // Height matches width, so the card area is square before the vertical padding.
            val cardHeight = cardWidth
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                // Reading cardState.value here subscribes this composition, so any state change
                // redraws the matching branch.
                when (val state = cardState.value) {
                    is IdleState -> Unit

                    is LoadingState -> Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgressIndicator()
                    }

                    is ApiError -> Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center
                    ) {
                        // If the error has no message, a fixed fallback text is shown instead.
                        ErrorView(
                            null,
                            state.error.message ?: "Something went wrong",
                            null,
                            true,
                            remember(scope, viewModel) {
                                {
                                    // Re-fetches the card with the indicator off, the same way as
                                    // FetchMembershipCardEffect.
                                    scope.launch { viewModel.fetchMembershipCard(false) }
                                    // The explicit Unit makes the lambda return Unit rather than
                                    // the Job from launch.
                                    Unit
                                }
                            }
                        )
                    }

                    is ApiStateSuccess<*> -> {

                        // The success payload is cast to the card model. Reading
                        // animatedProgress.value makes the card redraw on each animation frame.
                        MembershipCardContent(
                            membershipCard = state.data as MembershipCard,
                            fraction = animatedProgress.value,
                            width = cardWidth,
                            modifier = Modifier
                                .fillMaxWidth(0.9f)
                                .height(cardHeight)
                                .padding(vertical = cardPadding)
                        )
                    }
                }
            }
        }
    }
}
