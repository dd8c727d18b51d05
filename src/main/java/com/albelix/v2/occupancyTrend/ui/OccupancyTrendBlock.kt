/*
 * Builds Compose UI content for the occupancy trend screen as lambdas that plain functions return,
 * for the caller to place inside a card's ColumnScope or a scaffold's padded content slot. The
 * stat card stacks a label, a large value and a caption, each with its own palette colour. The
 * screen body draws the trend chart and, while the state reports loading, lays a tinted overlay
 * with a spinner on top of it. The info card puts a title and close button in one row above a body
 * text that scrolls on its own.
 */
package com.albelix.v2.occupancyTrend.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.albelix.lambethcouncil.R

import app.theme.ThemePalette as AppTheme
import themecolors.titleColor
import themetext.bodyColor
import occupancy.OccupancyTrendUiState

/** Card content showing a small label, a large value and a bold caption. */
fun occupancyStatCardContent(
    label: String,
    palette: OccupancyTrendColors,
    value: String,
    caption: String,
): @Composable ColumnScope.() -> Unit = {
    Column(modifier = Modifier.padding(16.dp)) {
        // The label is the smallest line, at 12sp in the palette's statLabel colour; it sets no
        // weight, so only the value and caption below are bold.
        Text(
            text = label,
            style = TextStyle(
                color = palette.statLabel,
                fontSize = 12.sp,
                fontFamily = FontFamily(Font(R.font.manrope_medium_file)),
            ),
        )
        // The value is the visual focus at 28sp bold, separated from the label by a 4dp top
        // padding.
        Text(
            text = value,
            modifier = Modifier.padding(top = 4.dp),
            style = TextStyle(
                color = palette.statValue,
                fontSize = 28.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(Font(R.font.manrope_medium_file)),
            ),
        )
        // The caption sits only 2dp below the value and uses the same medium font file as the
        // other two lines, bolded through fontWeight.
        Text(
            text = caption,
            modifier = Modifier.padding(top = 2.dp),
            style = TextStyle(
                color = palette.statCaption,
                fontSize = 12.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(Font(R.font.manrope_medium_file)),
            ),
        )
    }
}

/** Screen body: the trend chart, overlaid with a progress indicator while loading. */
fun occupancyTrendScreenContent(
    palette: OccupancyTrendColors,
    state: OccupancyTrendUiState,
    onDaySelected: (Int) -> Unit,
    onInfoClick: (Int) -> Unit,
): @Composable (PaddingValues) -> Unit = { innerPadding ->
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(innerPadding)
            .background(palette.background),
    ) {
        // The chart is the Box's first child, so anything added after it is drawn on top; both
        // callbacks are handed through unchanged.
        OccupancyTrendChartContentImpl(state, onDaySelected, onInfoClick, Modifier.fillMaxSize())
        // The chart stays in place while loading, and the overlay only covers it, so the chart is
        // still drawn under the overlay colour.
        if (state.isLoading) {
            // This Box fills the same area as the chart and centres its single child.
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .background(palette.loadingOverlay),
                contentAlignment = Alignment.Center,
            ) {
                // No progress value is given, so the indicator spins indefinitely until isLoading
                // turns false and the overlay is removed.
                CircularProgressIndicator(color = palette.progressIndicator)
            }
        }
    }
}

/** Card content with a title row holding a close button and a scrollable body text. */
fun occupancyInfoCardContent(
    theme: AppTheme,
    title: String,
    onClose: () -> Unit,
    body: String,
): @Composable ColumnScope.() -> Unit = {
    Column(modifier = Modifier.padding(horizontal = 20.dp, vertical = 16.dp)) {
        // The row spans the full card width, so the weighted title takes all remaining space and
        // pushes the close button to the end.
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = title,
                modifier = Modifier.weight(1f),
                style = TextStyle(
                    color = theme.titleColor(),
                    fontSize = 16.sp,
                    fontFamily = FontFamily(Font(R.font.manrope_bold_file)),
                ),
            )
            // The button is shrunk to 16dp to match the title size, and its semantics mark it as a
            // button.
            IconButton(
                onClick = { onClose() },
                modifier = Modifier
                    .size(16.dp)
                    .semantics { role = Role.Button },
            ) {
                // The icon has no content description and uses the same tint as the title text.
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = null,
                    tint = theme.titleColor(),
                )
            }
        }
        // Only the body scrolls, and it uses its own remembered scroll state, so when the card's
        // height is bounded long text scrolls while the title row stays visible.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 6.dp)
                .verticalScroll(rememberScrollState()),
        ) {
            // The body is 14sp in the theme's body colour, set in the medium font rather than the
            // bold one the title uses.
            Text(
                text = body,
                style = TextStyle(
                    color = theme.bodyColor(),
                    fontSize = 14.sp,
                    fontFamily = FontFamily(Font(R.font.manrope_medium_file)),
                ),
            )
        }
    }
}
