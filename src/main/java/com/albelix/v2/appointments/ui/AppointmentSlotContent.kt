/*
 * Adapts slot items to the MFA slot card. Each class is a ComposableContent whose invoke casts the
 * untyped item to its slot type and builds the card content using the view model's start-time
 * formatter. It then passes the theme's accent color as the container color and the given colors
 * to MFASlotCard. The card tap and the book tap both report the same slot. The trial offer variant
 * also turns the slot's status badge, when it has one, into trailing content on the card.
 */
package com.albelix.v2.appointments.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import app.appointments.AppointmentItem
import com.albelix.lambethcouncil.R
import com.albelix.v2.appointments.viewmodel.AppointmentSlotViewModel
import com.albelix.v2.trialoffers.viewmodel.TrialOffersSlotsViewModel
import app.mfa.ui.MFASlotCard
import com.albelix.v2.sessions.ui.subviews.MFAStatusLabel
import sessions.badges.StatusLabelResolver
import app.theme.ThemePalette
import colors.ThemeColorUtils
import app.welvanor.WelvaNorSlotItem

/**
 * Renders a single appointment slot as an MFA slot card.
 */
class AppointmentSlotContent(
    private val viewModel: AppointmentSlotViewModel,
    private val detailText: String,
    private val style: ThemePalette,
    private val onSlotClick: (AppointmentItem) -> Unit,
    private val cardColor: Color,
    private val titleColor: Color,
    private val subtitleColor: Color,
) : ComposableContent {

    @Composable
    override fun invoke(item: Any?) {
        // A null item, or any item that is not an AppointmentItem, throws here, so callers must
        // pass only appointment slots.
        val slot = item as AppointmentItem
        // Start times are formatted by the view model through a bound method reference, and
        // detailText is passed through into the card content.
        val card = slot.toMFASlotCardContent(viewModel::formatSlotStartTime, detailText)
        // The card's tap (and its book button, which this content does not show) reports the slot.
        val onClick = remember(onSlotClick, slot) { { onSlotClick(slot) } }
        MFASlotCard(
            content = card,
            onCardClick = onClick,
            onBookClick = onClick,
            iconResId = R.drawable.ic_clock,
            locationMaxLines = 1,
            count = 1,
            iconColor = titleColor,
            dividerColor = subtitleColor,
            containerColor = ThemeColorUtils.accentColor(style),
            contentColor = cardColor,
        )
    }
}

/**
 * Renders a single trial offer slot as an MFA slot card, with a status badge when the slot has one.
 */
class WelvaNorSlotContent(
    private val style: ThemePalette,
    private val viewModel: TrialOffersSlotsViewModel,
    private val onSlotClick: (WelvaNorSlotItem) -> Unit,
    private val cardColor: Color,
    private val titleColor: Color,
    private val subtitleColor: Color,
    private val labels: StatusLabelResolver
) : ComposableContent {

    /**
     * The item must be a WelvaNorSlotItem; any other type throws on the cast.
     */
    @Composable
    override operator fun invoke(item: Any?) {
        val slot = item as WelvaNorSlotItem
        // A null badge means the card gets no trailing status label.
        val remainingSlots = slot.toStatusBadge(style)
        val card = slot.toMFASlotCardContent(viewModel::formatSlotStartTime)
        // The label is wrapped in a composable lambda so MFASlotCard can place it in its trailing
        // slot. The badge's state and style, the labels resolver and the theme are passed through
        // to it.
        val statusSlot: (@Composable () -> Unit)? = if (remainingSlots == null) null else {
            { MFAStatusLabel(remainingSlots.state, remainingSlots.style, labels, theme = style) }
        }
        val onClick = remember(onSlotClick, slot) { { onSlotClick(slot) } }
        MFASlotCard(
            content = card,
            onCardClick = onClick,
            onBookClick = onClick,
            iconResId = R.drawable.ic_clock,
            locationMaxLines = 1,
            count = 1,
            trailingContent = statusSlot,
            iconColor = titleColor,
            dividerColor = subtitleColor,
            containerColor = ThemeColorUtils.accentColor(style),
            contentColor = cardColor,
        )
    }
}
