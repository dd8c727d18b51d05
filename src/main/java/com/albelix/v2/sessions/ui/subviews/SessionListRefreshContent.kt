/*
 * Builds, rather than composes, the body for a pull-to-refresh box: the function returns a lambda
 * with a BoxScope receiver that lays out a full-size LazyColumn of session cards. The lambda keeps
 * the arguments it was built with, so a new sessions list appears only after the function is
 * called again, and the scroll position stays in the caller's listState.
 */
package com.albelix.v2.sessions.ui.subviews

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import sessions.badges.StatusLabelResolver
import com.albelix.module.Module
import com.albelix.v2.sessions.model.SessionListItemPresentable
import com.albelix.v2.sessions.viewmodel.SessionsViewModelActions
import androidx.navigation.NavHostController

// Content of the sessions PullToRefreshBox: the scrollable list of session cards.
fun SessionListRefreshContent(
    backgroundColor: Color,
    listState: LazyListState,
    sessions: List<SessionListItemPresentable>,
    module: Module,
    navController: NavHostController,
    statusStyleResolver: StatusLabelResolver,
    viewModel: SessionsViewModelActions,
): @Composable BoxScope.() -> Unit = {
    LazyColumn(
        modifier = Modifier
            .fillMaxSize()
            .background(backgroundColor)
            .semantics { isTraversalGroup = true },
        state = listState,
    ) {
        // SessionListItems is called inside the LazyColumn's item-building scope and is given the
        // sessions along with the shared module, navController, resolver and viewModel.
        SessionListItems(
            sessions = sessions,
            module = module,
            navController = navController,
            statusStyleResolver = statusStyleResolver,
            viewModel = viewModel,
        )
    }
}
