/*
 * Draws a challenge's detail screen as stacked layers: a header image, a dark gradient over it,
 * and a scrolling column with the description, qualifying activities, info card and participants
 * card. One scroll state drives both the column and the image offset, and a threshold on it
 * decides whether the image follows the scroll. The sheetState flag is the only link between the
 * participants card and the bottom sheet: view-all sets it, dismissing clears it, and the sheet
 * shows the leaderboard with its loading or error state.
 */
package com.albelix.v2.fitness.challengeDetail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade

import com.albelix.v2.fitness.challengeDetail.vm.ChallengeDetailState
import com.albelix.v2.fitness.challengeDetail.vm.ChallengeDetailViewModel
import com.albelix.v2.fitness.challengeDetail.vm.LeaderboardLoading
import com.albelix.v2.fitness.challengeDetail.vm.LeaderboardState

import app.theme.TypefaceProvider
import app.challenge.participants.ParticipantsCard
import app.challenge.participants.ChallengeInfoCard
import app.challenge.participants.ParticipantListBottomSheet

import model.ChallengeDetailUi
import model.Leaderboard

/** Screen content of a challenge: header image, description, info and participant cards,
 *  and the participant list sheet while [sheetState] is set. */
internal class ChallengeDetailContent(
    private val uiState: LeaderboardState,
    private val leaderboard: Leaderboard?,
    private val viewModel: ChallengeDetailViewModel,
    private val challenge: ChallengeDetailUi,
    private val fallbackUnit: String,
    private val scrollThreshold: Float,
    private val backgroundColor: Color,
    private val imageHeight: Float,
    private val sheetState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {

        // Shared by the column's verticalScroll and the image's graphicsLayer, so the image offset
        // always matches the current scroll position in pixels.
        val scrollState = rememberScrollState()
        // derivedStateOf makes readers react only when the comparison flips, not on every scrolled
        // pixel. With a threshold of 300f, a scroll of 250 gives false and 301 gives true.
        // remember has no key, so the block from the first composition stays in use.
        val showTabBar = remember {
            derivedStateOf {
                scrollState.value > scrollThreshold
            }
        }



        // Children are drawn in order, so the gradient lies over the image and the column lies
        // over both.
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(challenge.imageUrl)
                    .crossfade(true).build(),
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = Modifier.background(backgroundColor)
                    .fillMaxWidth().height(imageHeight.dp)
                    .graphicsLayer {
                        // Below the threshold the image moves up by the scroll amount, so a scroll
                        // of 120 gives -120f. Once past the threshold the offset snaps back to 0f.
                        // Only drawing changes here, not layout.
                        translationY =
                            if (showTabBar.value == false) -scrollState.value.toFloat() else 0f
                    }
                    .clipToBounds()
            )
            // Same height as the image, fading from transparent at the top to the dark colour at
            // the bottom.
            Box(
                modifier = Modifier.fillMaxWidth().height(imageHeight.dp).background(
                    brush = Brush.verticalGradient(
                        colors = listOf(Color.Transparent, Color(0xDA000000))
                    )
                )
            )
            // padding comes before background, so the inset area stays unpainted. background comes
            // before verticalScroll, so the fill sits on the fixed viewport while only the content
            // moves.
            Column(
                modifier = Modifier.fillMaxSize()
                    .padding(paddingValues)
                    .background(backgroundColor)
                    .verticalScroll(scrollState),
            ) {

                Column(modifier = Modifier.padding(16.dp)) {
                    Text(
                        text = challenge.description,
                        fontFamily = TypefaceProvider.manrope_medium,
                        fontWeight = FontWeight(500),
                        fontSize = 14.sp,
                        lineHeight = 22.sp,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                    Spacer(modifier = Modifier.height(24.dp))

                    // The section is left out entirely when there are no qualifying activities.
                    if (challenge.qualifyingActivities.isNotEmpty()) {
                        QualifyingActivitiesSection(
                            qualifyingActivities = challenge.qualifyingActivities
                        )
                    }
                    ChallengeInfoCard(
                        dateStart = challenge.dateStart,
                        dateEnd = challenge.dateEnd,
                        highlighted = challenge.isActive,
                        challengeEndText = challenge.challengeEndText,
                        challengeStartText = challenge.challengeStartText,
                        earn = challenge.earn,
                        type = challenge.type,
                        badgeUrl = challenge.badgeIconUrl
                    )
                    Spacer(modifier = Modifier.height(24.dp))
                    // isActive both highlights the info card and expands this card. onViewAll only
                    // sets sheetState, and the sheet below appears on the recomposition that
                    // follows.
                    ParticipantsCard(
                        participants = challenge.participants,
                        expanded = challenge.isActive,
                        showList = true,
                        rank = challenge.userRank,
                        count = challenge.totalParticipants,
                        progressLabel = challenge.progressLabel,
                        progress = challenge.progressValue,
                        onViewAll = { sheetState.value = true }
                    )
                    Spacer(modifier = Modifier.height(24.dp))
                }
            }
        }
        // Composed outside the Box and only while the flag is true. onDismiss clears the flag,
        // which removes the sheet again.
        if (sheetState.value) {
            // Only the ChallengeDetailState case carries a message, and every other state passes a
            // null error message.
            val bottomSheetState = when (uiState) {
                is ChallengeDetailState -> uiState.message
                else -> null
            }
            // A null leaderboard gives an empty list and a null limit and metric label. isLoading
            // is true only for the LeaderboardLoading state.
            ParticipantListBottomSheet(
                participants = leaderboard?.participants ?: listOf(),
                onDismiss = { sheetState.value = false },
                limit = leaderboard?.totalParticipants,
                showLeaderboard = true,
                isLoading = uiState is LeaderboardLoading,
                errorMessage = bottomSheetState,
                metricLabel = leaderboard?.metricUnit,
                // The detail screen hands the member's id in this place: their row is highlighted.
                currentUserId = fallbackUnit
            )
        }
    }
}
