/*
 * Builds three parts of the cart screen's Scaffold, the top bar, the snackbar host and the body,
 * all coloured from one ThemePalette. CartContent takes plain values and wraps them in the State
 * objects and pairs that CartScreenContent reads.
 */
package com.albelix.v2.cart.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.cart.CartItemModel
import app.theme.ThemePalette
import colors.contentColor
import colors.surfaceColor
import com.albelix.lambethcouncil.R
import com.albelix.mfaui.snackbar_toast.MFASnackbarHost
import com.albelix.v2.cart.viewmodel.CartViewModel
import com.albelix.v2.sessions.ui.popBackStackIfResumed
import themetext.primaryTextColor

/** The cart's top bar: back to the screen that opened the cart, and the cart's title. */
@Composable
internal fun CartTopBar(navController: NavHostController, theme: ThemePalette) {
    // The bar is a fixed 56 dp tall and filled with the surface colour, so it stays opaque over
    // the content.
    Row(
        modifier = Modifier.fillMaxWidth().height(56.dp).background(theme.surfaceColor()),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Back leaves the cart through popBackStackIfResumed on the given controller.
        IconButton(onClick = { navController.popBackStackIfResumed() }) {
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = theme.primaryTextColor())
        }
        Text(stringResource(R.string.v2_cart_title), color = theme.primaryTextColor())
    }
}

/** The cart's snackbars: the success style (tick, dismissed after 2 s). */
@Composable
internal fun CartSnackbarHost(hostState: SnackbarHostState, theme: ThemePalette) {
    // Every snackbar shown through this host gets the tick icon and success colour and closes
    // itself after 2000 ms.
    MFASnackbarHost(
        hostState = hostState,
        iconRes = R.drawable.ic_fitness_tick,
        color = Color(theme.secondary.success),
        containerColor = theme.surfaceColor(),
        contentColor = theme.contentColor(),
        dismissContentDescription = stringResource(R.string.dismiss),
        autoDismiss = true,
        autoDismissAfterMillis = 2000L
    )
}

/**
 * The cart's body ([CartScreenContent]) from the screen's state: a load error shows as the error
 * view's message, a log-in request as the empty basket's heading.
 */
@Composable
internal fun CartContent(
    padding: PaddingValues,
    backgroundColor: Color,
    vm: CartViewModel,
    theme: ThemePalette,
    items: List<CartItemModel>,
    isLoading: Boolean,
    loadError: String?,
    loginRequired: String?,
    payButtonLabel: String,
    navController: NavHostController,
    actionOverlayVisible: Boolean,
    showSuccess: MutableState<Boolean>
) {
    // rememberUpdatedState keeps one State object across recompositions and gives it the newest
    // value each time. A load error "Timeout" becomes ("", "Timeout"), a login heading "Log in"
    // becomes ("Log in", ""), and null stays null. showSuccess is passed through unwrapped so the
    // body can write it. The returned function is then called with the Scaffold's padding.
    CartScreenContent(
        backgroundColor, vm, theme,
        rememberUpdatedState(items),
        rememberUpdatedState(isLoading),
        rememberUpdatedState(loadError?.let { "" to it }),
        rememberUpdatedState(loginRequired?.let { it to "" }),
        rememberUpdatedState(payButtonLabel),
        navController,
        rememberUpdatedState(actionOverlayVisible),
        showSuccess
    ).invoke(padding)
}
