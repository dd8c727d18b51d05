/*
 * Defines the trend screen's default light colours and the screen that hosts the trend body under
 * a top bar. The screen collects the view model's state and passes it to
 * occupancyTrendScreenContent. It turns a tapped tab's index back into a day through state.days
 * before calling selectDay. An info request arrives as a string resource id and is kept in local
 * state. While that id is set, a dialog card shows the text, and dismissing the dialog or closing
 * the card clears it.
 */
package com.albelix.v2.occupancyTrend.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import app.theme.ThemeManager
import com.albelix.lambethcouncil.R
import com.albelix.v2.occupancyTrend.viewmodel.OccupancyTrendViewModel

/** The occupancy trend screen's colours (light theme). */
data class OccupancyTrendColors(
    val background: Color = Color(0xFFF3F4F6),
    val cardColor: Color = Color.White,
    val containerColor: Color = Color.White,
    val titleColor: Color = Color(0xFF111827),
    val textColor: Color = Color(0xFF4B5563),
    val mutedColor: Color = Color(0xFF6B7280),
    val valueColor: Color = Color(0xFF111827),
    val labelColor: Color = Color(0xFF4B5563),
    val liveDotColor: Color = Color(0xFF16A34A),
    val liveTextColor: Color = Color(0xFF111827),
    val barColor: Color = Color(0xFF9CA3AF),
    val currentColor: Color = Color(0xFF16A34A),
    val predictedColor: Color = Color(0xFF93C5FD),
    val axisColor: Color = Color(0xFF4B5563),
    val highlightColor: Color = Color.White,
    val gridColor: Color = Color(0xFF111827),
    val legendColor: Color = Color.White,
    val legendTextColor: Color = Color(0xFFD1D5DB),
    val legendLabelColor: Color = Color(0xFF4B5563),
    val dividerColor: Color = Color(0xFFE5E7EB),
    val chipColor: Color = Color(0xFFE5E7EB),
    val chipSelectedColor: Color = Color(0xFF111827),
    val chipSelectedTextColor: Color = Color.White,
    val statLabel: Color = Color(0xFF4B5563),
    val statValue: Color = Color(0xFF111827),
    val statCaption: Color = Color(0xFF4B5563),
    val loadingOverlay: Color = Color(0x66FFFFFF),
    val progressIndicator: Color = Color(0xFF16A34A),
)

/**
 * The club's occupancy (see occupancyTrendScreenContent) under a bar with the trend's title and a
 * way back; the info asked for shows in a card over it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OccupancyTrendScreen(viewModel: OccupancyTrendViewModel, onBack: () -> Unit) {
    // Each new value from the view model's StateFlow recomposes the screen.
    val state by viewModel.state.collectAsState()
    val colors = OccupancyTrendColors()
    // Holds the string resource id of the info to show; null means no dialog.
    var info by remember { mutableStateOf<Int?>(null) }
    // The body composable receives the same colours and state as the bar, plus the day and info
    // callbacks.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(state.screenTitle) },
                navigationIcon = {
                    IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = colors.containerColor,
                    navigationIconContentColor = colors.titleColor,
                    titleContentColor = colors.titleColor,
                ),
            )
        },
        content = occupancyTrendScreenContent(colors, state, { viewModel.selectDay(state.days[it]) }, { info = it }),
    )
    // Drawn after the Scaffold so the dialog sits over the screen. A tap outside the dialog and
    // the card's close action both set `info` back to null.
    info?.let { text ->
        Dialog(onDismissRequest = { info = null }) {
            // The card takes its colours from ThemeManager's theme rather than from
            // OccupancyTrendColors.
            Card(content = occupancyInfoCardContent(
                ThemeManager.getTheme(), stringResource(R.string.occupancy_trend_info_title), { info = null }, stringResource(text),
            ))
        }
    }
}
