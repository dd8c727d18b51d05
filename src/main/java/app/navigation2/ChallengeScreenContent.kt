/*
 * Renders one of two challenge screens for a navigation destination. Kind 0 shows the see-all
 * list, reading its title and widget id from the back stack entry, and any other kind shows the
 * challenges list, whose clicks push the detail route built from the clicked item's id.
 */
package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import fitnessroutes.ChallengeDestination
import com.albelix.v2.fitness.challenges.ChallengesScreen
import com.albelix.v2.fitness.see_all.ChallengeSeeAllScreen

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
                // This local title shadows the constructor's title, which is why the call below
                // reads this.title for the widget title. A missing argument becomes an empty
                // string.
                val title = backStackEntry.arguments?.getString("title") ?: ""
                val widgetId = backStackEntry.arguments?.getString("widgetId") ?: ""
                // Remembered per controller, so recompositions keep one callback. The trailing
                // Unit makes the lambda return Unit instead of the Boolean from popBackStack.
                val onBack = remember(navController) { { navController.popBackStack(); Unit } }
                ChallengeSeeAllScreen(
                    title = title,
                    widgetTitle = this.title,
                    widgetId = widgetId,
                    navController = navController,
                    onBack = onBack,
                )
            }

            else -> {
                ChallengesScreen(
                    userId = title,
                    navController = navController,
                    onChallengeClick = { navController.navigate(ChallengeDestination.CHALLENGE_DETAIL.route(it.id)) },
                )
            }
        }
    }
}
