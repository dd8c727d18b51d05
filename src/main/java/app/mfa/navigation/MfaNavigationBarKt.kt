/*
 * Draws a top app bar in Jetpack Compose: a full-width row placed below the status bar, holding an
 * optional back button, a title slot that fills the spare width, and a trailing slot. The
 * string-title overload wraps its text in MFANavigationBarDefaultTitle and its icons in
 * MFANavigationBarIconStrip, then passes both to the slot overload. The slot overload picks its
 * background from the theme palette unless a color is given. The icon strip turns each item into a
 * button, with a test tag when the item has one.
 */
package app.mfa.navigation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.colors.navigationBarColor
import app.theme.ThemeManager
import app.ui.auth.MFABackButton
import com.albelix.lambethcouncil.R

@Composable
public fun MFANavigationBar(
    title: String,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    showBack: Boolean = false,
    showTrailing: Boolean = false,
    containerColor: Color? = null,
    items: List<MFANavigationBarIconItem> = emptyList(),
    maxItems: Int = 3
) {
    // maxOf keeps the count at zero or more, since take throws on a negative count; five items
    // with maxItems = 3 show the first three, and maxItems = -1 shows none.
    val visibleItems = items.take(maxOf(0, maxItems))
    // showTrailing never hides the strip; it only becomes the strip's selected flag, which sets
    // its spacing and each button's isCurrent.
    MFANavigationBar(
        onBack = onBack,
        modifier = modifier,
        showBack = showBack,
        containerColor = containerColor,
        title = { MFANavigationBarDefaultTitle(text = title) },
        trailing = {
            MFANavigationBarIconStrip(items = visibleItems, selected = showTrailing)
        }
    )
}

@Composable
public fun MFANavigationBar(
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    showBack: Boolean = false,
    containerColor: Color? = null,
    title: @Composable () -> Unit,
    trailing: @Composable () -> Unit
) {
    val palette = ThemeManager.getTheme()
    // Only a null containerColor falls back to the theme's navigation bar color.
    val barContainerColor = containerColor ?: palette.navigationBarColor()
    // Inset padding comes before background, so the status bar area is left uncolored. Because
    // heightIn comes after both paddings, the content area, not the whole bar, is at least
    // BarHeight tall.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .windowInsetsPadding(WindowInsets.statusBars)
            .background(barContainerColor)
            .padding(horizontal = MFANavigationDefaults.HorizontalPadding)
            .padding(bottom = MFANavigationDefaults.BottomPadding)
            .heightIn(min = MFANavigationDefaults.BarHeight),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (showBack) MFABackButton(onClick = onBack)
        // Weight 1f gives this row all width left after the back button, so the trailing slot
        // stays at the right edge whether or not the back button is shown.
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weighted children are measured after unweighted ones, so trailing gets its width
            // first and the title takes what remains.
            Box(
                modifier = Modifier.weight(1f).padding(end = 8.dp),
                contentAlignment = Alignment.CenterStart
            ) {
                title()
            }
            trailing()
        }
    }
}

@Composable
public fun MFANavigationBarDefaultTitle(
    text: String,
    modifier: Modifier = Modifier
) {
    val palette = ThemeManager.getTheme()
    Text(
        text = text,
        modifier = modifier,
        style = TextStyle(
            color = palette.primaryColor(),
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily(Font(R.font.manrope_bold_file)),
            lineHeight = 22.sp
        )
    )
}

@Composable
public fun MFANavigationBarIconStrip(
    items: List<MFANavigationBarIconItem>,
    modifier: Modifier = Modifier,
    selected: Boolean = false,
    spacing: Dp? = null
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(spacing ?: if (selected) 8.dp else 0.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        items.forEach { item ->
            val accessibilityModifier = item.testTag
                ?.takeIf { it.isNotBlank() }
                ?.let { Modifier.testTag(it) }
                ?: Modifier
            MFANavigationBarButton(
                onClick = item.onClick,
                painter = painterResource(item.iconResId),
                contentDescription = item.contentDescription,
                modifier = accessibilityModifier,
                isCurrent = selected,
            )
        }
    }
}

/**
 * Used only by the slot overload's padding and minimum height.
 */
private object MFANavigationDefaults {
    val BarHeight = 44.dp
    val HorizontalPadding = 16.dp
    val BottomPadding = 8.dp
}
