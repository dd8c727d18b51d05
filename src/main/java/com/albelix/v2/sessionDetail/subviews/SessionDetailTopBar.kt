/*
 * Builds the session detail top bar on MFANavigationBar with an empty title and the back button
 * always shown, placing optional actions in its trailing slot. Favorite and share, each gated by
 * its own flag, are collected in that order into a list for MFANavigationBarIconStrip, and the
 * cart badge icon follows them when showCart is true. Every icon forwards taps to the matching
 * callback passed in, so the bar holds no state of its own.
 */
package com.albelix.v2.sessionDetail.subviews

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.mfa.navigation.MFANavigationBar
import app.mfa.navigation.MFANavigationBarIconItem
import app.mfa.navigation.MFANavigationBarIconStrip
import com.albelix.lambethcouncil.R
import com.albelix.v2.sessions.ui.CartToolbarBadgeIcon

/**
 * Top bar with optional Favorite, Share and Cart icons.
 * The back button is rendered via [MFANavigationBar]. The cart icon shows
 * a [CartToolbarBadgeIcon] when [showCart] is true.
 */
@Composable
fun SessionDetailTopBar(
    isCompact: Boolean,
    onBack: () -> Unit,
    onCart: () -> Unit,
    onFavorite: () -> Unit,
    onShare: () -> Unit,
    showCart: Boolean = false,
    cartCount: Int = 0,
    showShare: Boolean = false,
    showFavorite: Boolean = false,
) {
    // The 10dp top padding and -6dp horizontal offset on the modifier below shift the whole bar
    // down and to the left.
    MFANavigationBar(
        title = {},
        onBack = onBack,
        showBack = true,
        trailing = {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy((-4).dp)
            ) {
                // Favorite and share icons are rendered by the shared icon strip.
                val strip = buildList {
                    // The list is rebuilt each composition from the flags; with both flags false
                    // the strip receives an empty list.
                    if (showFavorite) add(
                        MFANavigationBarIconItem(
                            id = "favorite",
                            testTag = null,
                            iconResId = R.drawable.ic_tab_favorite,
                            contentDescription = stringResource(R.string.favorites),
                            onClick = onFavorite,
                        )
                    )
                    if (showShare) add(
                        MFANavigationBarIconItem(
                            id = "share",
                            testTag = null,
                            iconResId = R.drawable.ic_v2_share,
                            contentDescription = stringResource(R.string.share),
                            onClick = onShare,
                        )
                    )
                }
                MFANavigationBarIconStrip(
                    items = strip,
                    spacing = if (isCompact) 4.dp else 0.dp
                )
                if (showCart) {
                    // The badge is always requested; cartCount is passed as given, including 0.
                    CartToolbarBadgeIcon(
                        badgeCount = cartCount,
                        cartPainter = painterResource(R.drawable.ic_v2_cart),
                        onClick = onCart,
                        iconSize = 24,
                        showBadge = true
                    )
                }
            }
        },
        containerColor = Color.Transparent,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 10.dp)
            .offset(x = (-6).dp)
    )
}
