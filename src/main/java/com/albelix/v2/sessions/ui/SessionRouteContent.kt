/*
 * Composable bodies for the list, detail and cart navigation destinations. The detail route
 * decodes its session id and resolves the session inside a LaunchedEffect. It then shows an error
 * text, a spinner while nothing is resolved, or the detail screen with a view model scoped to the
 * back stack entry. The cart route builds its view model with callbacks that tell the sessions
 * view model its data changed. When the cart finishes, it also flags the list entry to clear its
 * day cache.
 */
package com.albelix.v2.sessions.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.albelix.module.Module
import com.albelix.v2.cart.repository.CartActionRepositoryImpl
import com.albelix.v2.cart.ui.CartScreen
import com.albelix.v2.cart.viewmodel.CartViewModel
import com.albelix.v2.cart.viewmodel.CartViewModelFactory
import com.albelix.v2.sessionDetail.SessionDetailScreen
import com.albelix.v2.sessionDetail.repository.SessionPriceRepositoryImpl
import com.albelix.v2.sessionDetail.repository.SessionDetailRepositoryImpl
import com.albelix.v2.sessionDetail.viewmodel.BookingViewModelFactory
import com.albelix.v2.sessionDetail.viewmodel.SessionDetailViewModel
import com.albelix.v2.sessions.model.SessionListItemPresentable
import com.albelix.v2.sessions.viewmodel.SessionsViewModelActions
import com.mfa.httpclient.HttpClient
import app.theme.ThemeManager
import java.net.URLDecoder

@Composable
internal fun SessionsListRouteContent(
    navController: NavHostController,
    viewModel: SessionsViewModelActions,
    module: Module,
    backStackEntry: NavBackStackEntry
) {
    SessionsScreen(navController, viewModel, module, backStackEntry.savedStateHandle)
}

@Composable
internal fun SessionDetailRouteContent(
    module: Module,
    viewModel: SessionsViewModelActions,
    navController: NavHostController,
    backStackEntry: NavBackStackEntry
) {
    // The id arrives URL-encoded as a route argument; without one, this composable emits nothing.
    val sessionId = backStackEntry.arguments?.getString("sessionId")?.let {
        URLDecoder.decode(it, "UTF-8")
    } ?: return
    // A missing argument yields false, so the cart icon stays visible by default.
    val hideToolbarCartIcon =
        backStackEntry.arguments?.getBoolean("hideToolbarCartIcon") ?: false
    // Rebuilt only when module changes, so recompositions reuse one price repository.
    val sessionPriceRepository = remember(module) {
        SessionPriceRepositoryImpl(HttpClient.getInstance(null), module)
    }
    val bcRepository = remember { SessionDetailRepositoryImpl() }
    val sessionsListVersion by viewModel.sessionsListVersion.collectAsStateWithLifecycle()
    // Seeded from the view model's cache, so a cached session renders on the first frame without
    // waiting for the effect; all three states are recreated when sessionId changes.
    val resolvedSession = remember(sessionId) {
        mutableStateOf<SessionListItemPresentable?>(viewModel.getSessionById(sessionId))
    }
    val sessionFetchedByNav = remember(sessionId) { mutableStateOf(false) }
    val resolveError = remember(sessionId) { mutableStateOf<String?>(null) }
    val sessionsVersionForResolve = sessionsListVersion.toInt()
    // Each change of the list version reruns the resolve, so the cached session is read again
    // after the list refreshes.
    LaunchedEffect(sessionId, sessionsVersionForResolve) {
        resolveSessionAction(
            viewModel,
            sessionId,
            module,
            bcRepository,
            resolveError,
            sessionFetchedByNav,
            resolvedSession
        )
    }
    // An error takes priority over any resolved session.
    resolveError.value?.let { errText ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(24.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                errText,
                color = Color(ThemeManager.theme.primary.textColor),
                textAlign = TextAlign.Center
            )
        }
    } ?: run {
        val session = resolvedSession.value
        if (session == null) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = Color(ThemeManager.theme.primary.indicatorColor))
            }
        } else {
            // Remembered per view model so the factory receives the same callback across
            // recompositions; its String argument is ignored.
            val onSessionDataChangedForDetail = remember(viewModel) {
                { _: String? -> viewModel.onSessionsDataChanged() }
            }
            // Keyed by session and list version so each gets its own detail view model.
            val bookingDetailVmKey =
                "sessionDetail_${sessionId}_$sessionsVersionForResolve"
            // The key includes the list version, so a version bump creates a fresh detail view
            // model from the newly resolved session. sessionFetchedByNav tells it whether that
            // session came from the repository rather than the list cache.
            val bookingVm: SessionDetailViewModel = viewModel(
                viewModelStoreOwner = backStackEntry,
                key = bookingDetailVmKey,
                factory = BookingViewModelFactory(
                    sessionPriceRepository,
                    bcRepository,
                    session,
                    module,
                    onSessionDataChangedForDetail,
                    sessionFetchedByNav.value
                ),
                extras = backStackEntry.defaultViewModelCreationExtras
            )
            SessionDetailScreen(
                navController,
                bookingVm,
                viewModel,
                hideToolbarCartIcon,
                backStackEntry.savedStateHandle
            )
        }
    }
}

@Composable
internal fun CartRouteContent(
    navController: NavHostController,
    module: Module,
    viewModel: SessionsViewModelActions,
    backStackEntry: NavBackStackEntry
) {
    // Null when there is no previous entry or it never stored a program id.
    val cartProgramId = navController.previousBackStackEntry
        ?.savedStateHandle
        ?.get<String>("cart_program_id")
    // A new repository is built on every recomposition, but the factory uses it only when this
    // entry has no cart view model yet.
    val cartRepository = CartActionRepositoryImpl()
    val onCartSessionChanged = { _: Int -> viewModel.onSessionsDataChanged() }
    // Finishing the cart flags the list entry to clear its day cache, then notifies the sessions
    // view model.
    val onCartFinished = {
        navController.markSessionsEventsCacheCleared()
        viewModel.onSessionsDataChanged()
    }
    val onCartUpdated = { viewModel.onSessionsDataChanged() }
    val cartViewModel: CartViewModel = viewModel(
        viewModelStoreOwner = backStackEntry,
        factory = CartViewModelFactory(
            cartRepository,
            module,
            cartProgramId,
            onCartSessionChanged,
            onCartFinished,
            onCartUpdated
        ),
        extras = backStackEntry.defaultViewModelCreationExtras
    )
    CartScreen(navController, cartViewModel)
}
