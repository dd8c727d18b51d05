/*
 * Draws a scrollable row of three fixed tabs on a light grey background. The caller owns which tab
 * is selected and hears about taps through onTabSelected, so the bar keeps no selection state of
 * its own. Each tab is a ChallengeTabItem, highlighted when selectedTab equals that tab's
 * ChallengeTab constant.
 */
package app.ui.challenge

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun ChallengeTabBar(
    selectedTab: ChallengeTab,
    onTabSelected: (ChallengeTab) -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color(0xFFF9FAFB))
            .padding(vertical = 2.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // The row content is about 388dp wide, so narrow screens scroll instead of clipping: three
        // items at 116dp each (108dp plus 4dp padding on each side), two 4dp gaps, and 16dp
        // padding at each end.
        Row(
            modifier = Modifier
                .horizontalScroll(rememberScrollState())
                .padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The click action is remembered with onTabSelected as its key, so it is rebuilt only
            // when a new callback arrives. Each tab passes its position, 0 to 2 in display order.
            ChallengeTabItem(
                text = "Upcoming",
                selected = selectedTab == ChallengeTab.UPCOMING,
                onClick = remember(onTabSelected) { TabSelectAction(0, onTabSelected) },
            )
            ChallengeTabItem(
                text = "In progress",
                selected = selectedTab == ChallengeTab.IN_PROGRESS,
                onClick = remember(onTabSelected) { TabSelectAction(1, onTabSelected) },
            )
            ChallengeTabItem(
                text = "Completed",
                selected = selectedTab == ChallengeTab.COMPLETED,
                onClick = remember(onTabSelected) { TabSelectAction(2, onTabSelected) },
            )
        }
    }
}
