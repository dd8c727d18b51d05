/*
 * Builds the session-detail status area in Compose: a tappable card showing the session time,
 * duration and a price, with a status card beneath it that collapses and expands on each tap. The
 * price is the session's own price text when that is non-blank, and otherwise a label formatted
 * from the UI state's price list. The remaining composables draw a small dot and a dashed line,
 * and pick which status badges to show for a list item.
 */
package com.albelix.v2.sessionDetail.subviews

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import app.theme.ThemeManager
import com.albelix.v2.sessionDetail.viewmodel.SessionDetailsUiState
import com.albelix.v2.sessions.model.SessionListItemPresentable
import com.albelix.v2.sessions.ui.subviews.MFAStatusLabel
import themecolors.toCardBackground
import sessions.badges.NoSessionStatus
import sessions.badges.StatusLabelResolver
import sessions.badges.StatusStyle
import java.util.Currency

@Composable
fun ExpandableStatusCard(uiState: SessionDetailsUiState, formattedTime: String, duration: String, inMembership: Boolean = false, dateLabel: @Composable () -> Unit) {
    val theme = ThemeManager.getTheme()
    val session = uiState.session
    val statusResolver = StatusLabelResolver()
    val prices = uiState.prices
    val hasTriedFetchingPrice = uiState.hasTriedFetchingPrice
    // Recomputed only when the price list or the fetch flag changes. It stays empty until a fetch
    // has been tried and returned at least one price. The first and last entries are the ends of
    // the range, so with symbol S, prices 10.0 and 15.5 give "S10.00 – S15.50", while equal ends
    // give just "S10.00".
    val priceLabel = remember(prices, hasTriedFetchingPrice) {
        if (!hasTriedFetchingPrice || prices.isNullOrEmpty()) {
            ""
        } else {
            val first = prices.first()
            val last = prices.last()
            val rawCurrency = first.currency
            // Currency.getInstance throws for a code that is not an ISO 4217 currency, and the raw
            // currency text is then shown in place of a symbol.
            val symbol = try {
                Currency.getInstance(rawCurrency).symbol
            } catch (_: Exception) {
                rawCurrency
            }
            if (first.price == last.price) {
                // Both format calls use the default locale, so the decimal separator can be a
                // comma.
                String.format("$symbol%.2f", first.price)
            } else {
                "$symbol%.2f – $symbol%.2f".format(first.price, last.price)
            }
        }
    }

    // Starts true, so the status card is shown on first display. The state is held by remember
    // only.
    val visible = remember { mutableStateOf(true) }
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The zIndex puts the card above the status card, which is drawn over by the card while it
        // expands or shrinks beneath it.
        Card(
            modifier = Modifier.zIndex(1f)
                .fillMaxWidth()
                .clickable(
                    // Tapping the card toggles the status section below it.
                    onClick = remember { { visible.value = !visible.value } },
                ),
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(containerColor = theme.toCardBackground()),
            elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
            border = BorderStroke(1.dp, Color(theme.tintAndShade.colorInt()).copy(alpha = .3f))
        ) {
            with(SessionDetailCard(
                palette = theme,
                uiState = uiState,
                price = session.priceText?.takeIf { it.isNotBlank() } ?: priceLabel,
                inMembership = inMembership,
                session = session,
                actions = statusResolver,
                content = dateLabel,
                title = formattedTime,
                subtitle = duration
            )) { Content() }

        }

        // When visible flips, the status card grows from zero height or shrinks to it instead of
        // appearing or vanishing at once.
        AnimatedVisibility(
            visible = visible.value,
            enter = expandVertically(),
            exit = shrinkVertically(),
        ) {
            with(SessionStatusCard(session, theme)) { Content() }
        }

    }
}

@Composable
fun ColorSwatch(color: Color) {
    Box(
        modifier = Modifier
            .size(4.dp)
            .shadow(0.dp),
        contentAlignment = Alignment.TopStart,
    ) {
        // drawCircle's default radius is half the smaller side, so the dot fills the 4dp box.
        Canvas(modifier = Modifier.fillMaxSize()) {
            drawCircle(color = color)
        }
    }
}

@Composable
fun DashedDivider(
    color: Color,
    dashLength: Float,
    gapLength: Float,
) {
    // The intervals are in pixels with a phase of 0, so the line starts with a full dash; for
    // example, 8 and 4 give 8px drawn, then 4px skipped, repeating across the width.
    val effect = PathEffect.dashPathEffect(floatArrayOf(dashLength, gapLength), 0f)
    Canvas(modifier = Modifier
        .fillMaxWidth()
        .height(1.dp)
    ) {
        drawLine(color = color, start = Offset.Zero, end = Offset(size.width, 0f), strokeWidth = 1f, pathEffect = effect)
    }
}

@Composable
fun SessionStatusLabels(presentable: SessionListItemPresentable, style: StatusStyle) {
    // With no real session status, the general status is shown alone, or nothing if it too is
    // NoSessionStatus. Otherwise both badges are stacked, right-aligned and 6dp apart.
    if(presentable.sessionStatus == null || presentable.sessionStatus is NoSessionStatus) {
        presentable.status?.let {
            if (it !is NoSessionStatus) {
                MFAStatusLabel(it, presentable.statusStyle, styleResolver = style)
            }
        }
    }
    else {
        Column(
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.End,
        ) {
            presentable.status?.let {
                if (it !is NoSessionStatus) {
                    MFAStatusLabel(it, presentable.statusStyle, styleResolver = style)
                }
            }

            // In this branch sessionStatus is non-null and not NoSessionStatus, so this badge is
            // always drawn.
            presentable.sessionStatus?.let {
                MFAStatusLabel(it, presentable.sessionStatusStyle, styleResolver = style)
            }
        }
    }
}
