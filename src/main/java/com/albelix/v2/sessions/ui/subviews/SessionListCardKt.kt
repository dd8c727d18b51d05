/*
 * Draws one session row as a bordered, rounded card that calls navController.navigateTo(item) when
 * tapped and hands its inner layout to SessionListItemContent with colours from the current theme.
 * DashedLine draws a horizontal dashed rule on a canvas.
 */
package com.albelix.v2.sessions.ui.subviews

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.unit.dp
import sessions.badges.StatusStyle
import colors.ThemeColorUtils
import com.albelix.module.Module
import com.albelix.v2.sessions.model.SessionListItemPresentable
import com.albelix.v2.sessions.viewmodel.SessionsViewModelActions
import androidx.navigation.NavController
import app.theme.ThemeManager

@Composable
fun SessionListCard(
    item: SessionListItemPresentable,
    module: Module,
    navController: NavController,
    statusStyleResolver: StatusStyle,
    viewModel: SessionsViewModelActions,
) {
    // The theme is read once per composition and reused, and the border colour doubles as the
    // divider colour so the card edge and inner separators match.
    val theme = ThemeManager.getTheme()
    val accentColor = ThemeColorUtils.accentColor(theme)
    val borderColor = Color(theme.getTintAndShade().borderColor())
    val backgroundColor = ThemeColorUtils.cardColor(theme)
    val shape = RoundedCornerShape(10.dp)
    val onClick = { navController.navigateTo(item) }

    // Padding comes before border and clickable, so the 16dp side and 6dp vertical margins lie
    // outside both the drawn border and the tap area; shadowElevation 0.dp leaves the border as
    // the only edge.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 6.dp)
            .border(1.dp, borderColor, shape)
            .clickable { onClick() },
        shape = shape,
        color = backgroundColor,
        shadowElevation = 0.dp,
    ) {
        SessionListItemContent(
            item = item,
            moduleSettings = module,
            theme = theme,
            dividerColor = borderColor,
            secondaryColor = accentColor,
            statusStyles = statusStyleResolver,
            viewModel = viewModel,
        )
    }
}

@Composable
fun DashedLine(
    color: Color,
    dashWidth: Float,
    gapWidth: Float,
) {
    // The intervals are in pixels: with dashWidth 10f and gapWidth 5f, each 15px period is a 10px
    // dash followed by a 5px gap, and phase 0f starts on a dash.
    val pathEffect = PathEffect.dashPathEffect(
        floatArrayOf(dashWidth, gapWidth), 0f
    )
    Canvas(modifier = Modifier.fillMaxWidth().height(2.dp)) {
        // The 2px stroke is centred at y = 1px, so it covers pixels 0 to 2 at the top of the
        // 2dp-tall canvas.
        drawLine(
            color = color,
            start = Offset(0f, 1f),
            end = Offset(size.width, 1f),
            strokeWidth = 2f,
            pathEffect = pathEffect,
        )
    }
}
