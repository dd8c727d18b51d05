package com.albelix.mfaui.animation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import app.theme.ThemeManager

/**
 * Full-screen Lottie animation overlay.
 *
 * Plays [animationUrl] once on the theme's primary colour, then invokes [onDismiss].
 *
 * @param animationUrl Lottie JSON file name — default: "check-circle.json"
 * @param modifier     applied to the full-screen background Box
 * @param speed        size of the animation
 * @param onDismiss    called shortly after the animation has played to its end,
 *                     or at once when the loaded composition is empty
 */
@Composable
fun SuccessLottie(
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    animationUrl: String = "check-circle.json",
    speed:  Dp= 220.dp,
) {
    // Composition is null until loading finishes, so every read below has to handle null.
    val composition by rememberLottieComposition(
        spec = LottieCompositionSpec.Asset(animationUrl)
    )
    // Plays a single pass at normal rate, so progress rises once from 0 to 1 and never restarts.
    val animState = animateLottieCompositionAsState(
        composition = composition,
        iterations  = 1,
        speed       = 1.0f
    )

    val theme = ThemeManager.getTheme()
    // Keyed on the composition so the wait starts again once it has loaded, rather than giving up
    // on the first null.
    LaunchedEffect(composition) {
        val comp = composition ?: return@LaunchedEffect
        // A composition of zero or negative length never advances progress, so waiting would hang
        // and the overlay would never close.
        if (comp.duration <= 0f) {
            onDismiss()
            return@LaunchedEffect
        }
        // Needs isPlaying as well as progress because progress can read near 1 before playback
        // starts; 0.99 allows for the last frame landing just under 1.0. The end state is also
        // accepted, since playing stops in the same step that progress reaches 1.
        snapshotFlow { animState.progress to animState.isPlaying }
            .distinctUntilChanged()
            .filter { (progress, isPlaying) -> (isPlaying && progress >= 0.99f) || animState.isAtEnd }
            .first()
        // A brief hold lets the final frame appear before the overlay is removed.
        delay(80)
        onDismiss()
    }

    Box(
        modifier          = modifier
            .fillMaxSize()
            .background(Color(theme.primary.color)),
        contentAlignment  = Alignment.Center
    ) {
        // The size parameter sets the square drawing size of the animation, 220 dp by default.
        LottieAnimation(
            composition = composition,
            progress    = { animState.progress },
            modifier    = Modifier.size(speed)
        )
    }
}
