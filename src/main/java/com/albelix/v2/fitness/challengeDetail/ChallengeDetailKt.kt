/*
 * Renders a challenge detail screen in Compose from the state flows of ChallengeDetailViewModel.
 * ChallengeDetailScreen starts a load in an effect keyed on the ids, then switches on the view
 * model's state: a spinner while loading, the mapped ChallengeDetailUi on success, or a message
 * with a back button on error. PopulateChallengeDetailUi collects the join, permission and
 * leaderboard flows and sizes a collapsing toolbar from the screen height. It loads the
 * leaderboard when the sheet flag is raised and no successful result is held yet.
 * QualifyingActivitiesSection joins the activities into two lines of text with a tappable
 * "..more"/"..less" link, measuring layout results to find where to cut.
 */
package com.albelix.v2.fitness.challengeDetail

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.input.pointer.pointerInput
import androidx.lifecycle.viewmodel.compose.viewModel
import com.albelix.lambethcouncil.R
import com.albelix.v2.fitness.challengeDetail.vm.ChallengeDetailError
import com.albelix.v2.fitness.challengeDetail.vm.ChallengeDetailLoading
import com.albelix.v2.fitness.challengeDetail.vm.ChallengeDetailSuccess
import com.albelix.v2.fitness.challengeDetail.vm.ChallengeDetailViewModel
import com.albelix.v2.fitness.challengeDetail.vm.LeaderboardSuccess
import model.ChallengeDetailUi
import app.challenge.participants.CollapsibleToolBar
import model.Leaderboard
import sj.Participant

/**
 * Entry composable for the screen; the default view model comes from viewModel(), so it is scoped
 * to the current ViewModelStoreOwner and survives recomposition.
 */
@Composable
fun ChallengeDetailScreen(
    userId: String,
    challengeId: String,
    onBack: () -> Unit,
    extra: String? = null,
    viewModel: ChallengeDetailViewModel = viewModel()
) {
    // Keyed on userId, challengeId and extra, so a change in any of them cancels the running
    // effect and loads again; plain recomposition does not trigger a new load.
    LaunchedEffect(userId, challengeId,extra) {
        loadChallengeDetail(viewModel,userId, challengeId,extra)
    }

    // Every new emission of the state flow recomposes this function and re-enters the when below.
    val uiState by viewModel.state.collectAsState()

    when (val state = uiState) {
        ChallengeDetailLoading -> {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(24.dp),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
        }

        is ChallengeDetailSuccess -> {
            // The mapping is not remembered, so it runs on every recomposition of the success
            // branch; a null result shows the not-found message instead of the content.
            val ui = ChallengeDetailUi.fromResponse(state.data)
            if (ui != null) {
                PopulateChallengeDetailUi(ui, onBack, viewModel, userId, challengeId)
            } else {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(24.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Text("Challenge data not found", textAlign = TextAlign.Center)
                }
            }
        }

        is ChallengeDetailError -> {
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
                    Text(state.message, textAlign = TextAlign.Center)
                    Spacer(modifier = Modifier.height(8.dp))
                    TextButton(onClick = onBack) { Text(stringResource(id = R.string.challenge_go_back)) }
                }
            }
        }

        else -> {
            // Any state not matched above gets the same spinner as the loading state.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(24.dp),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
        }
    }
}

/**
 * Sample content passed positionally, so the argument order must match the ChallengeDetailUi
 * constructor; the back action is empty and both ids are empty strings.
 */
@Preview
@Composable
fun ChallengeDetailScreenPreview() {
    PopulateChallengeDetailUi(ChallengeDetailUi(
        "Endurance Power Hour",
        "Recurring challenge",
        "Push yourself for a full hour! Complete a single 60-minute workout without pausing to earn the Endurance Power Hour badge. Whether you go all-out or maintain a steady pace, it's about staying active for the full duration.",
        listOf(
            "Running, Walking, Cycling (indoor & outdoor)",
            "Rowing, Elliptical, Stair climbing, Swimming",
            "Dance workouts (Zumba, Aerobics)",
            "Running, Walking, Cycling (indoor & outdoor)"
        ),
        "1st Apr",
        "30th Apr 2025",
        true,
        "",
        "",
        true,
        32L,
        listOf(
            Participant("JB", "Jordan Blake", null, 28.0),
            Participant("LJ", "Lee Jarvis", null, 28.0),
            Participant("LJ", "Lucas Jennings", null, 28.0)
        ),
        "https://picsum.photos/800/400",
        "",
        "",
        null,
        4,
        32L,
        "6 of 20hrs completed",
        30L,
        false
    ), {},viewModel(),"","")
}

/**
 * Lays out the loaded challenge as a Scaffold with a collapsing toolbar, a bottom bar for joining,
 * and the scrollable content that owns the leaderboard sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PopulateChallengeDetailUi(uiData: ChallengeDetailUi, onBack: () -> Unit,vm: ChallengeDetailViewModel, userId:String, challengeId:String) {
    val context = LocalContext.current

    val isJoining by vm.isJoining.collectAsState()
    val joinError by vm.joinError.collectAsState()
    val needsPermissions by vm.needsPermissions.collectAsState()
    val showPermissionDialog by vm.showPermissionDialog.collectAsState()
    val leaderboardState by vm.leaderboardState.collectAsState()
    // The MutableState object itself is kept so it can be handed to ChallengeDetailContent, which
    // raises it; showLeaderboard delegates to the same holder, so both sides read one value.
    val sheetState = remember { mutableStateOf(false) }
    var showLeaderboard by sheetState
    var showWebView by remember { mutableStateOf(false) }
    // Copied into a local val because a delegated property cannot be smart cast; the is-checks
    // below rely on this snapshot of the current composition.
    val openLeaderboard = leaderboardState

    // Runs again only when showLeaderboard changes, and loads only while it is true and no
    // LeaderboardSuccess is held, so closing and reopening after a failed load retries, while a
    // successful result is reused.
    LaunchedEffect(showLeaderboard) {
        if (showLeaderboard && openLeaderboard !is LeaderboardSuccess) {
            vm.loadLeaderboard(userId, challengeId)
        }
    }

    // Stays null until the leaderboard state is LeaderboardSuccess; the content receives both this
    // and the raw state to tell loading from loaded.
    val leaderboard = if (openLeaderboard is LeaderboardSuccess) Leaderboard.fromResponse(openLeaderboard.data) else null

    val scrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior()
    val screenHeight = LocalConfiguration.current.screenHeightDp
    // The header image takes 28% of the screen height, e.g. an 800dp screen gives 224dp.
    val imageHeight = (screenHeight * 0.28f).dp
    val collapseFractionThreshold = 0.60f
    val imageHeightPx = with(LocalDensity.current) {
        imageHeight.toPx()
    }
    // Works out to 40% of the image height in pixels: at density 2.0, 224dp is 448px, and 448 -
    // 0.60 * 448 = 179.2px.
    val collapseRangePx = imageHeightPx - collapseFractionThreshold * imageHeightPx
    val sheetColor = Color(0xFFF9FAFB)
    val scope = rememberCoroutineScope()

    Box(modifier = Modifier.fillMaxSize()) {
        // The nested-scroll connection lets scrolling the content collapse the toolbar under the
        // exit-until-collapsed behaviour; the content lambda is called with the Scaffold's padding
        // so it clears both bars.
        Scaffold(
            modifier = Modifier
                .nestedScroll(scrollBehavior.nestedScrollConnection),
            topBar = {
                CollapsibleToolBar(uiData.title, uiData.recurringLabel, scrollBehavior, imageHeight.value, onBack)
            },
            bottomBar = {
                ChallengeDetailSnackbar(
                    joinError,
                    isJoining,
                    vm,
                    uiData,
                    scope
                )
            }) { contentPadding ->
            ChallengeDetailContent(
                openLeaderboard,
                leaderboard,
                vm,
                uiData,
                userId,
                collapseRangePx,
                sheetColor,
                imageHeight.value,
                // Raising the flag opens the sheet; the effect keyed on showLeaderboard does the
                // actual load.
                sheetState
            )(contentPadding)

        }
    }


}

/**
 * Shows a heading and the activity list as one string capped at two lines, with a link that
 * expands or collapses it in place.
 */
@Composable
fun QualifyingActivitiesSection(qualifyingActivities: List<String>) {
    Text(
        text = "Qualifying activities",
        color = MaterialTheme.colorScheme.onSurface,
        fontSize = 14.sp,
        fontWeight = FontWeight(700),
        fontFamily = FontFamily(Font(R.font.manrope_bold_file)),
        lineHeight = 18.sp
    )
    Spacer(modifier = Modifier.height(8.dp))

    // Read more functionality
    val fullText = qualifyingActivities.joinToString(" | ")
    // All four values are remembered at this call site; isTextOverflowing and truncateIndex are
    // set only from onTextLayout, so the first composition shows the whole string, which is then
    // measured.
    var isExpanded by remember { mutableStateOf(false) }
    var isTextOverflowing by remember { mutableStateOf(false) }
    var textLayoutResult by remember { mutableStateOf<TextLayoutResult?>(null) }
    var truncateIndex by remember { mutableStateOf<Int?>(null) }
    val linkColor = MaterialTheme.colorScheme.primary
    val textColor = MaterialTheme.colorScheme.onSurface

    // Create annotated string
    val annotatedText = remember(fullText, isTextOverflowing, isExpanded, truncateIndex, linkColor) {
        val endIndex = truncateIndex
        // Case order matters: the expanded state wins, a known cut with overflow shows the
        // "..more" form, and with no cut yet the plain text is shown so it can be measured.
        when {
            isExpanded -> {
                // Full text with "less" at the end
                buildAnnotatedString {
                    withStyle(SpanStyle(color = textColor)) {
                        append(fullText)
                    }
                    append(" ")
                    // The annotation is pushed after the space, so only the "..less" characters
                    // carry the "less" tag and taps on the body text do nothing.
                    pushStringAnnotation(tag = "less", annotation = "less")
                    withStyle(SpanStyle(color = linkColor)) {
                        append("..less")
                    }
                    pop()
                }
            }

            isTextOverflowing && endIndex != null -> {
                // Truncate text and add "more"
                buildTruncatedText(textColor, linkColor, endIndex, fullText)
            }

            endIndex == null -> {
                // Text doesn't overflow, show it as is
                buildAnnotatedString {
                    withStyle(SpanStyle(color = textColor)) {
                        append(fullText)
                    }
                }
            }

            else -> buildTruncatedText(textColor, linkColor, endIndex, fullText)
        }
    }

    Text(
        text = annotatedText,
        modifier = Modifier.pointerInput(annotatedText) {
            // A tap is turned into a character offset using the last layout result and checked
            // against both tags; before the first layout the result is null and taps are ignored.
            // pointerInput is keyed on annotatedText, so the handler restarts whenever the string
            // changes.
            detectTapGestures { offset ->
                textLayoutResult?.let { layoutResult ->
                    val position = layoutResult.getOffsetForPosition(offset)
                    annotatedText.getStringAnnotations(tag = "more", start = position, end = position)
                        .firstOrNull()?.let {
                            isExpanded = true
                        }
                    annotatedText.getStringAnnotations(
                        tag = "less",
                        start = position,
                        end = position
                    ).firstOrNull()?.let {
                        isExpanded = false
                    }
                }
            }
        },
        fontSize = 14.sp,
        fontWeight = FontWeight(500),
        fontFamily = FontFamily(Font(R.font.manrope_medium_file)),
        lineHeight = 18.sp,
        overflow = if (isTextOverflowing && !isExpanded) TextOverflow.Clip else TextOverflow.Ellipsis,
        maxLines = if (isExpanded) Int.MAX_VALUE else 2,
        onTextLayout = { result ->
            textLayoutResult = result
            // Measure the collapsed full text once to find where the "more" link starts
            if (!isExpanded && truncateIndex == null) {
                isTextOverflowing = result.hasVisualOverflow
                if (result.hasVisualOverflow) {
                    // Line index 1 is the second line, so the cut falls at the last character
                    // visible within the two-line limit. The first cut is taken while
                    // truncateIndex is still null; if a later layout with "..more" still
                    // overflows, the cut moves back one character at a time until it fits.
                    truncateIndex = result.getLineEnd(1, visibleEnd = true)
                }
            } else if (!isExpanded && result.hasVisualOverflow) {
                // Each one-character step changes the remembered key, so the text is rebuilt and
                // laid out again until "..more" fits within two lines; coerceAtLeast(0) keeps the
                // cut a valid start for substring.
                truncateIndex = truncateIndex?.minus(1)?.coerceAtLeast(0)
            }
        }
    )
    Spacer(modifier = Modifier.height(16.dp))
}

/**
 * Keeps the first endIndex characters and appends a space and the "..more" link; endIndex must lie
 * between 0 and the length of fullText, or substring throws.
 */
fun buildTruncatedText(textColor: Color, linkColor: Color, endIndex: Int, fullText: String): AnnotatedString =
    buildAnnotatedString {
        withStyle(SpanStyle(color = textColor)) {
            append(fullText.substring(0, endIndex))
        }
        append(" ")
        // Only the "..more" characters carry the "more" tag, so a tap on the truncated body does
        // not expand the text.
        pushStringAnnotation(tag = "more", annotation = "more")
        withStyle(SpanStyle(color = linkColor)) {
            append("..more")
        }
        pop()
    }
