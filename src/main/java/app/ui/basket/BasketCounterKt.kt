/*
 * Draws a round basket badge holding an item count, and draws nothing when the count is zero or
 * negative. Counts above 99 show as "99+", and the font shrinks as the label grows so it fits the
 * default 20.dp circle. The badge colour comes from the alert status colours of the ThemeManager
 * theme, picked by the dark-mode flag.
 */
package app.ui.basket

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ThemeManager
import androidx.compose.foundation.shape.CircleShape

@Composable
fun BasketCounter(
    count: Int,
    modifier: Modifier = Modifier,
    size: Dp = 20.dp
) {
    // An early return emits no composable at all, so the caller's layout gets no empty badge slot.
    if (count <= 0) return

    val label = if (count > 99) "99+" else count.toString()

    val theme = ThemeManager.getTheme()
    val isDark = ThemeManager.darkModeEnabled
    // The dark theme uses the light alert shade and the light theme uses the dark one.
    val badgeColor = Color(
        if (isDark) theme.status.alert.light
        else theme.status.alert.dark
    )

    val textColor = Color.White
    // Sizes follow the label length: 5 gives 10.sp, 42 gives 8.sp, and 150 ("99+") gives 7.sp.
    val textSize = when {
        count > 99 -> 7.sp
        count > 9  -> 8.sp
        else       -> 10.sp
    }

    Box(
        modifier = modifier
            .size(size)
            .background(badgeColor, CircleShape)
            .semantics { contentDescription = count.toString() },
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = label,
            modifier = Modifier.padding(horizontal = 1.dp),
            color = textColor,
            fontSize = textSize,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            maxLines = 1
        )
    }
}
