package com.albelix.v2.sessions.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.mfa.navigation.MFANavigationBarDefaultTitle
import app.mfa.navigation.MFANavigationBarIconItem
import app.mfa.navigation.MFANavigationBarIconStrip
import com.albelix.lambethcouncil.R
import com.albelix.v2.sessions.viewmodel.SessionsViewModelActions

/** The sessions top bar's title: the module's name. */
@Composable
fun SessionsNavigationTitle(vm: SessionsViewModelActions) {
    MFANavigationBarDefaultTitle(vm.moduleName)
}

/**
 * The sessions top bar's actions: the search icon (turns the search bar on) and, once the member's
 * cart count is known, the cart icon with its count badge, which opens the cart.
 */
@Composable
fun SessionsNavigationActions(vm: SessionsViewModelActions, navController: NavHostController, cartCount: State<Int>) {
    Row(horizontalArrangement = Arrangement.spacedBy((-4).dp), verticalAlignment = Alignment.CenterVertically) {
        if (vm.isSearchEnabled()) {
            MFANavigationBarIconStrip(
                listOf(MFANavigationBarIconItem(R.drawable.ic_v2_search, { vm.setSearchQuery("") }, stringResource(R.string.search))),
                spacing = 0.dp
            )
        }
        if (vm.cartItemCount.collectAsState().value != null) {
            CartToolbarBadgeIcon(cartCount.value, { navController.navigate("cart") }, painterResource(R.drawable.ic_v2_cart),
                showBadge = true)
        }
    }
}
