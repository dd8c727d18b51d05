package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.albelix.v2.appointments.ui.AppointmentNavCallback
import com.albelix.v2.fitness.challenges.ChallengesScreen
import com.albelix.v2.fitness.see_all.ChallengeSeeAllScreen

/**
 * Composable body for a challenge route; screenKind 0 shows the see-all list, any other value
 * shows the challenges tab.
 */
class ChallengeScreenContent(
    private val title: String,
    private val navController: NavHostController,
    private val screenKind: Int,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        when (screenKind) {
            0 -> {
                // A missing argument becomes an empty string, so the screen always receives a
                // non-null title and widgetId.
                val title = backStackEntry.arguments?.getString("title") ?: ""
                val widgetId = backStackEntry.arguments?.getString("widgetId") ?: ""
                // Keyed on navController so the same callback is reused across recompositions and
                // rebuilt only when the controller changes.
                val onBack = remember(navController) { AppointmentNavCallback(navController, 6) }
                ChallengeSeeAllScreen(
                    title = title,
                    widgetTitle = this.title,
                    widgetId = widgetId,
                    navController = navController,
                    onBack = onBack,
                )
            }

            else -> {
                // Same remembering rule as the see-all branch, but with a different kind passed to
                // the callback.
                val onBack = remember(navController) { AppointmentNavCallback(navController, 7) }
                ChallengesScreen(
                    title = title,
                    navController = navController,
                    onBack = onBack,
                )
            }
        }
    }
}
