package com.albelix.v2.sessions.ui.subviews

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.navigation.NavController
import com.albelix.module.Module
import com.albelix.v2.sessions.model.SessionListItemPresentable
import com.albelix.v2.sessions.viewmodel.SessionsViewModelActions
import java.net.URLEncoder
import sessions.badges.StatusLabelResolver

/** The session list's rows: one card a session. */
fun LazyListScope.SessionListItems(
    sessions: List<SessionListItemPresentable>,
    module: Module,
    navController: NavController,
    statusStyleResolver: StatusLabelResolver,
    viewModel: SessionsViewModelActions,
) {
    items(sessions, key = { it.id }) { item ->
        SessionListCard(item, module, navController, statusStyleResolver, viewModel)
    }
}

/** Opens the session's detail. */
fun NavController.navigateTo(item: SessionListItemPresentable) {
    navigate("sessionDetail/" + URLEncoder.encode(item.id, "UTF-8"))
}
