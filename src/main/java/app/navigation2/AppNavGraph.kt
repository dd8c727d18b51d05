/*
 * Registers the fitness navigation graph in two passes. Kind 0 adds a landing graph and a see-all
 * graph, and the landing graph's contents come from a second instance built with kind 1, which
 * adds the five screen destinations. Every screen receives the constructor's route value as its
 * user or title string and widgetId as an extra id, both passed down unchanged.
 */
package app.navigation2

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import androidx.navigation.navArgument
import fitnessroutes.ChallengeDestination
import fitnessroutes.ExploreDestination
import fitnesstabs.ActivitiesTab
import fitnesstabs.ChallengesTab
import fitnesstabs.ClassesTab
import fitnesstabs.ExploreTab

/**
 * Implements the function type NavGraphBuilder to Unit, so an instance can be handed to navigation
 * or NavHost wherever a builder lambda is expected.
 */
class AppNavGraph(
    private val route: String,
    private val widgetId: String,
    private val navController: NavHostController,
    private val screenKind: Int,
) : (NavGraphBuilder) -> Unit {

    override operator fun invoke(builder: NavGraphBuilder) {
        when (screenKind) {
            0 -> {
                // The landing graph starts on the explore tab, and its nested builder uses kind 1,
                // so the tab destinations land inside it. FitnessMainScreen uses this graph's key
                // as the host's start destination.
                builder.navigation(
                    startDestination = ExploreTab.route,
                    route = ExploreDestination.LANDING.key,
                    builder = AppNavGraph(route, widgetId, navController, 1),
                )
                // The see-all graph holds the one list destination, its title and widget in the route.
                builder.navigation(
                    startDestination = "see_all_list/{title}/{widgetId}",
                    route = ExploreDestination.SEE_ALL.key,
                ) { composable("see_all_list/{title}/{widgetId}") { ChallengeScreenContent(this@AppNavGraph.route, navController, 0)(this, it) } }
            }

            else -> {
                builder.composable(ClassesTab.route) { ClassesScreen() }
                builder.composable(
                    route = ExploreTab.route,
                ) { ExploreAndDetailContent(
                        screenKind = 0,
                        title = route,
                        navController = navController,
                        challengeId = widgetId,
                    )(this, it) }
                // Declares id as a string argument, which ExploreAndDetailContent reads back when
                // its kind is not 0. ChallengeScreenContent fills it when a challenge is clicked.
                builder.composable(route = ChallengeDestination.CHALLENGE_DETAIL.key, arguments = listOf(
                    navArgument("id") {
                        type = NavType.StringType
                    },
                )) { ExploreAndDetailContent(
                    screenKind = 1,
                    title = route,
                    navController = navController,
                    challengeId = widgetId,
                )(this, it) }
                builder.composable(
                    route = ChallengesTab.route,
                ) { ChallengeScreenContent(route, navController, 1)(this, it) }
                builder.composable(ActivitiesTab.route) { ActivitiesScreen() }
            }
        }
    }
}
