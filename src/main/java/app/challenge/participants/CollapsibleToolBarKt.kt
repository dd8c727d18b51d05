/*
 * Builds a transparent large top app bar that shows a title over a subtitle and shrinks with the
 * supplied scroll behavior. A helper measures the status bar height in dp. The bar drops its own
 * top window inset and is shifted up by that measured height, so read both functions together
 * before changing the bar's vertical placement.
 */
package app.challenge.participants

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.statusBars
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LargeTopAppBar
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CollapsibleToolBar(
    title: String,
    subtitle: String,
    scrollBehavior: TopAppBarScrollBehavior,
    maxHeight:Float,
    onBack: () -> Unit
) {


    LargeTopAppBar(
        title = {
            Column {
                Text(text = title)
                Text(text = subtitle)
            }
        },
        modifier = Modifier
            .background(color = Color.Transparent)
            .offset(
                y= -statusBarHeight().dp,)
        ,
        navigationIcon = {
            Text("<", modifier = Modifier.clickable(onClick = onBack))
        },
        windowInsets = WindowInsets(top = 0.dp),
        colors = TopAppBarDefaults.largeTopAppBarColors(
            containerColor = Color.Transparent,
            scrolledContainerColor = Color.Transparent
        ),
        scrollBehavior = scrollBehavior,
        collapsedHeight = (maxHeight*0.6f).dp,
        expandedHeight = maxHeight.dp
    )

}
@Composable
fun statusBarHeight(): Float {
    val density = LocalDensity.current
    val statusBars = WindowInsets.statusBars
    // getTop returns pixels, and dividing by the density scale turns that into dp. For example, 96
    // px at density 3.0 gives 32.
    return statusBars.getTop(density) / density.density

}
