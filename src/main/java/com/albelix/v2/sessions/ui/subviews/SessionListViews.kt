/*
 * Puts one day's sessions in a pull-to-refresh container that fills the available space. A pull
 * calls onRefresh, and the spinner follows isRefreshing, which the caller must set back to false.
 */
package com.albelix.v2.sessions.ui.subviews

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import sessions.badges.StatusLabelResolver
import com.albelix.module.Module
import com.albelix.v2.sessions.model.SessionListItemPresentable
import com.albelix.v2.sessions.viewmodel.SessionsViewModelActions
import androidx.navigation.NavHostController

@Composable
fun SessionListView(
    sessions: List<SessionListItemPresentable>,
    module: Module,
    navController: NavHostController,
    isRefreshing: Boolean,
    onRefresh: () -> Unit,
    backgroundColor: Color,
    viewModel : SessionsViewModelActions
) {
    // Remembered, so the scroll position survives recomposition of this composable.
    val listState = rememberLazyListState()
    // This is not remembered, so a new resolver is built on every recomposition.
    val statusStyleResolver = StatusLabelResolver()

    PullToRefreshBox(
        isRefreshing = isRefreshing,
        onRefresh = onRefresh,
        modifier = Modifier.fillMaxSize()
    ) {
        // The trailing () invokes the object just built, so its content draws inside the refresh
        // box.
        SessionListRefreshContent(
            backgroundColor = backgroundColor,
            listState = listState,
            sessions = sessions,
            module = module,
            navController = navController,
            statusStyleResolver = statusStyleResolver,
            viewModel = viewModel
        )()
    }
}
