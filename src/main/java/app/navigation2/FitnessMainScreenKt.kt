/*
 * Hosts the fitness section: a scaffold whose content is a NavHost built from AppNavGraph and
 * whose bottom bar appears only on top-level screens. The current back stack entry is read as
 * state, so each navigation recomposes the screen and re-evaluates whether the bar is shown.
 */
package app.navigation2

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import bottomnav.FitnessBottomNavigationBar
import com.albelix.module.AchievementsModule
import fitnessroutes.ChallengeDestination
import fitnessroutes.ExploreDestination
import fitnesstabs.ActivitiesTab
import fitnesstabs.ChallengesTab
import fitnesstabs.ClassesTab
import fitnesstabs.ExploreTab

@Composable
fun FitnessMainScreen(
    userId: String,
    bradaLorId: String,
    achievementModule: AchievementsModule,
) {
    val navController = rememberNavController()
    // This is null until the host has set its graph, and the elvis below then yields false, so the
    // bar stays hidden. Example: on the challenge detail, the hierarchy is the detail, then the
    // landing graph, then the root, so the detail route matches and the bar hides. On the see-all
    // list, the enclosing see-all graph matches instead.
    val currentDestination = navController.currentBackStackEntryAsState().value?.destination
    // The bottom bar is hidden while the see-all list or a challenge detail is in the hierarchy
    val showNavigation = currentDestination?.hierarchy?.none { navDestination ->
        navDestination.route == ExploreDestination.SEE_ALL.key || navDestination.route == ChallengeDestination.CHALLENGE_DETAIL.key
    } ?: false
    // The four tabs are handed to the bottom bar in this order.
    val items = listOf(
        ClassesTab,
        ExploreTab,
        ChallengesTab,
        ActivitiesTab,
    )

    // The graph builder is remembered on userId, bradaLorId and the controller, so a new graph
    // object is made only when one of them changes. userId becomes the graph's route value and
    // bradaLorId its widgetId.
    Scaffold(
        content = { padding ->
            NavHost(navController, ExploreDestination.LANDING.key, Modifier.padding(padding),
                builder = remember(userId, bradaLorId, navController) { AppNavGraph(userId, bradaLorId, navController, 0) })
        },
        bottomBar = { if (showNavigation) FitnessBottomNavigationBar(navController, items, achievementModule) },
        containerColor = Color.White,
    )
}
