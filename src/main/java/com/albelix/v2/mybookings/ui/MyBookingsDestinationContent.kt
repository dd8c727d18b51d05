/*
 * Renders one of two navigation destinations, chosen by which constructor built the instance. The
 * constructors take the same values in a different order and set mode to 0 for session detail or 1
 * for the cart. Session detail reads the route arguments, finds the session in the shared
 * SessionsViewModel2, shows a spinner until it is found, then builds a SessionDetailViewModel
 * scoped to the back stack entry. The cart reads a program id left by the previous entry and
 * builds a CartViewModel whose callbacks update the shared cart count, refresh sessions and pop
 * back.
 */
package com.albelix.v2.mybookings.ui

import androidx.compose.animation.AnimatedContentScope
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
import androidx.navigation.NavController
import com.albelix.module.Module
import com.albelix.v2.cart.repository.CartActionRepositoryImpl
import com.albelix.v2.cart.ui.CartScreen
import com.albelix.v2.cart.viewmodel.CartViewModel
import com.albelix.v2.cart.viewmodel.CartViewModelFactory
import com.albelix.v2.sessionDetail.SessionDetailScreen
import com.albelix.v2.sessionDetail.repository.SessionDetailRepositoryImpl
import com.albelix.v2.sessionDetail.repository.SessionPriceRepositoryImpl
import com.albelix.v2.sessionDetail.viewmodel.BookingViewModelFactory
import com.albelix.v2.sessionDetail.viewmodel.SessionDetailViewModel
import com.albelix.v2.sessions.viewmodel.SessionsViewModel2
import com.mfa.httpclient.HttpClient
import theme.getTheme
import java.net.URLDecoder

class MyBookingsDestinationContent {

    private val sessionsViewModel: SessionsViewModel2
    private val module: Module?
    private val navController: NavController
    private val mode: Int

    // Mode 0 – session detail
    constructor(
        module: Module?,
        sessionsViewModel: SessionsViewModel2,
        navController: NavController
    ) {
        mode = 0
        this.module = module
        this.sessionsViewModel = sessionsViewModel
        this.navController = navController
    }

    // Mode 1 – cart
    constructor(
        navController: NavController,
        module: Module?,
        sessionsViewModel: SessionsViewModel2
    ) {
        mode = 1
        this.module = module
        this.sessionsViewModel = sessionsViewModel
        this.navController = navController
    }

    @Composable
    operator fun invoke(
        scope: AnimatedContentScope,
        backStackEntry: NavBackStackEntry
    ) {
        when (mode) {
    0 -> {
        // Without a sessionId argument this destination renders nothing.
        val encodedSessionId = backStackEntry.arguments?.getString("sessionId") ?: return
        // The argument is decoded as UTF-8 URL encoding, so for example abc%20def becomes abc def.
        val sessionId = URLDecoder.decode(encodedSessionId, "UTF-8")
        // Bundle.getBoolean already yields false for a missing key; the elvis covers a null
        // arguments bundle.
        val hideToolbarCartIcon = backStackEntry.arguments?.getBoolean("hideToolbarCartIcon") ?: false
        val moduleKey = module
        // The price repository is rebuilt only when the module changes, not on every
        // recomposition.
        val repo = remember(moduleKey) {
            SessionPriceRepositoryImpl(HttpClient.getInstance(null), moduleKey)
        }
        val repository = remember { SessionDetailRepositoryImpl() }
        val sessions = sessionsViewModel
        val sessionsListVersion by sessions.sessionsListVersion.collectAsStateWithLifecycle()

        // Seeded from the sessions cache; a null lookup leaves the state null, which shows the
        // spinner below.
        val sessionState = remember(sessionId) { mutableStateOf(sessions.getSessionById(sessionId)) }
        val errorByType = remember(sessionId) { mutableStateOf<String?>(null) }
        val sessionResolvedAfterSuccess = remember(sessionId) { mutableStateOf(false) }

        // Runs again on each list version change and copies in the newest session object while
        // sessionResolvedAfterSuccess is false. A null lookup keeps the previous value.
        LaunchedEffect(sessionId, sessionsListVersion) {
            if (!sessionResolvedAfterSuccess.value) {
                sessions.getSessionById(sessionId)?.let { sessionState.value = it }
            }
        }

        when {
            errorByType.value != null -> {
                val theme = getTheme()
                Box(modifier = Modifier.fillMaxSize().padding(24.dp), contentAlignment = Alignment.Center) {
                    Text(
                        text = errorByType.value!!,
                        color = Color(theme.primary.textColor),
                        textAlign = TextAlign.Center
                    )
                }
            }
            sessionState.value == null -> {
                val theme = getTheme()
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = Color(theme.primary.color))
                }
            }
            else -> {
                val session = sessionState.value!!
                // The list version is part of the key, so a refresh that bumps the version from 3
                // to 4 turns sessionDetail_abc_3 into sessionDetail_abc_4. That creates a fresh
                // view model around the updated session instead of reusing the old one.
                val key = "sessionDetail_${sessionId}_$sessionsListVersion"
                val vm = viewModel<SessionDetailViewModel>(
                    viewModelStoreOwner = backStackEntry,
                    key = key,
                    factory = BookingViewModelFactory(
                        pricingRepository = repo,
                        sessionDetailRepository = repository,
                        sessionPresentable = session,
                        module = moduleKey,
                        onSessionWithdrawn = { sessions.refreshSessions() },
                        readMoreVisibleInitial = sessionResolvedAfterSuccess.value
                    ),
                    extras = backStackEntry.defaultViewModelCreationExtras
                )

                SessionDetailScreen(
                    navController = navController,
                    viewModel = vm,
                    sessionsVM = sessions,
                    hideToolbarCartIcon = hideToolbarCartIcon,
                    savedStateHandle = backStackEntry.savedStateHandle
                )
            }
        }
    }

    1 -> {
        val prevBackStackEntry = navController.previousBackStackEntry
        // Null when there is no previous entry or it never stored cart_program_id. The factory
        // receives it as is.
        val programId = prevBackStackEntry?.savedStateHandle?.get<String>("cart_program_id")

        // Scoped to the cart back stack entry, so the cart state lives as long as that
        // destination.
        val cartViewModel: CartViewModel = viewModel(
            viewModelStoreOwner = backStackEntry,
            factory = CartViewModelFactory(
                repository = CartActionRepositoryImpl(),
                module = module,
                programId = programId,
                onUpdateCartCount = { count -> sessionsViewModel.updateCartCount(count) },
                navigateToPurchaseSuccess = { navController.popBackStack() },
                onPaymentSuccess = { sessionsViewModel.refreshSessions() }
            ),
            extras = backStackEntry.defaultViewModelCreationExtras
        )

        CartScreen(
            navController = navController,
            viewModel = cartViewModel
        )
    }
}
    }
}
