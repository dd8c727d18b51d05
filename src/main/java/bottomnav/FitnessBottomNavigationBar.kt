/*
 * Draws one navigation bar item per tab and lights the one whose route is in the current
 * destination's hierarchy. A nested destination under a tab's route still lights that tab. Tapping
 * an item navigates to its route in tab style.
 */
package bottomnav

import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import com.albelix.module.AchievementsModule
import fitnesstabs.ActivitiesTab
import fitnesstabs.FitnessTab

/**
 * The fitness screen's tabs; the selected one follows the back stack. The activities tab carries
 * the achievements module's name when the fitness module gives one.
 */
@Composable
fun FitnessBottomNavigationBar(navController: NavHostController, items: List<FitnessTab>, achievementModule: AchievementsModule) {
    // Read as state, so the bar recomposes on each navigation; before any destination exists this
    // is null and no tab is selected.
    val destination = navController.currentBackStackEntryAsState().value?.destination
    NavigationBar {
        items.forEach { tab ->
            val label = if (tab == ActivitiesTab && !achievementModule.name.isNullOrBlank()) achievementModule.name else tab.title
            NavigationBarItem(
                selected = destination?.hierarchy?.any { it.route == tab.route } == true,
                onClick = {
                    navController.navigate(tab.route) {
                        // Popping to the start destination stops the stack from growing with each
                        // tap; saveState keeps the popped tabs' state.
                        popUpTo(navController.graph.findStartDestination().id) { saveState = true }
                        // Re-tapping the current tab adds no second copy.
                        launchSingleTop = true
                        // Brings back the state this tab saved when popped.
                        restoreState = true
                    }
                },
                icon = { },
                label = { Text(label) },
            )
        }
    }
}
