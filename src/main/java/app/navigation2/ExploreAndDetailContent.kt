/*
 * Renders the explore screen for kind 0 and the challenge detail for any other kind, and passes
 * the constructor title as the user id to both.
 */
package app.navigation2

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.albelix.v2.fitness.challengeDetail.ChallengeDetailScreen
import com.albelix.v2.fitness.explore.ExploreScreen

class ExploreAndDetailContent(
    private val screenKind: Int,
    private val title: String,
    private val navController: NavHostController,
    private val challengeId: String,
) : @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit {

    @Composable
    override operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry,
    ) {
        when (screenKind) {
            // The constructor challengeId is passed here as bradaLorId, and AppNavGraph fills it
            // with its widgetId.
            0 -> ExploreScreen(
                userId = title,
                bradaLorId = challengeId,
                navController = navController,
            )

            else -> {
                // The detail's own challenge id comes from the route's id argument and is empty if
                // that argument is absent. The constructor challengeId goes to extra instead.
                val id = backStackEntry.arguments?.getString("id") ?: ""
                // Kept across recompositions for the same controller. It pops one entry and
                // returns Unit.
                val actions = remember(navController) {
                    { navController.popBackStack(); Unit }
                }
                ChallengeDetailScreen(
                    userId = title,
                    challengeId = id,
                    onBack = actions,
                    extra = challengeId,
                )
            }
        }
    }
}
