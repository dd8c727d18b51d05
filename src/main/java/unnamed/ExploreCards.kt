/*
 * Compose cards and images for an explore screen. ExploreBannerCard puts a `WidgetItem` inside a
 * fixed-height rounded Surface and hands drawing to EventPowerItemCard. NetworkHeaderImage and
 * WorkoutBadgeImage load remote images with Coil, and WorkoutBadgeImage shows a bundled drawable
 * when there is no usable URL. RecurringBadge is a small icon-and-label row, and BadgeSurface is a
 * plain coloured Surface.
 */
package unnamed

import challenge2.ChallengeItem as WidgetItem

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil3.ImageLoader
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.util.DebugLogger
import coil3.util.Logger

import com.albelix.lambethcouncil.R

@Composable
fun ExploreBannerCard(
    banner: WidgetItem,
    modifier: Modifier = Modifier
) {
    // The same radius shapes the Surface and is passed down with the banner, so the inner card can
    // match the outer corners.
    val cornerRadius = 12.dp
    // The caller's modifier comes first in the chain, so a height it already fixes limits the
    // 260dp set here.
    Surface(
        modifier = modifier.height(260.dp),
        shape = RoundedCornerShape(cornerRadius),
        color = Color(0xFFF9FAFB),
        tonalElevation = 2.dp,
        shadowElevation = 4.dp
    ) {
        EventPowerItemCard(banner, cornerRadius)
    }
}

@Composable
fun NetworkHeaderImage(
    url: String,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    // Crossfade fades the image in when it arrives instead of swapping it in at once.
    val request = ImageRequest.Builder(context)
        .data(url)
        .crossfade(true)
        .build()

    // The null description marks the image as decorative for accessibility. Crop fills the bounds
    // and cuts off the overflow, and the final clip rounds the corners at 12dp.
    AsyncImage(
        model = request,
        contentDescription = null,
        contentScale = ContentScale.Crop,
        modifier = modifier
            .fillMaxWidth(1f)
            .fillMaxHeight(1f)
            .height(160.dp)
            .width(120.dp)
            .clip(RoundedCornerShape(12.dp))
    )
}

@Composable
fun WorkoutBadgeImage(
    imageUrl: String?, // Pass null to force default icon
    modifier: Modifier
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // matchParentSize sizes the image to the Box after the Box is measured, so the image never
        // changes the Box's own size.
        val imageModifier = Modifier.matchParentSize()

        // Null, empty and whitespace-only URLs all fall back to the bundled badge icon.
        if (imageUrl.isNullOrBlank()) {
            // Default icon
            Image(
                painter = painterResource(R.drawable.ic_default_workout_badge),
                contentDescription = null,
                modifier = imageModifier,
                contentScale = ContentScale.Fit
            )
        } else {
            val context = LocalContext.current
            // This loader, not the default one, fetches the image and logs its requests at Debug
            // level.
            val imageLoader = ImageLoader.Builder(context)
                .logger(DebugLogger(Logger.Level.Debug))
                .build()
            val request = ImageRequest.Builder(context)
                .data(imageUrl)
                .crossfade(true)
                .build()

            AsyncImage(
                model = request,
                contentDescription = null,
                imageLoader = imageLoader,
                modifier = imageModifier,
                contentScale = ContentScale.Fit
            )
        }
    }
}

@Composable
fun RecurringBadge(modifier: Modifier) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        // An 8dp white icon, then a 4dp gap, then the white label.
        Icon(
            painter = painterResource(R.drawable.ic_recurring),
            contentDescription = null,
            modifier = Modifier.size(8.dp),
            tint = Color.White
        )
        Spacer(Modifier.width(4.dp))
        // The label uses the bundled Manrope medium font file at weight 500, with 10sp text on a
        // 12sp line height.
        androidx.compose.material3.Text(
            text = "Recurring",
            color = Color.White,
            style = androidx.compose.ui.text.TextStyle(
                fontSize = 10.sp,
                lineHeight = 12.sp,
                fontFamily = androidx.compose.ui.text.font.FontFamily(
                    androidx.compose.ui.text.font.Font(R.font.manrope_medium_file)
                ),
                fontWeight = androidx.compose.ui.text.font.FontWeight(500),
                color = Color.White
            )
        )
    }
}

@Composable
fun BadgeSurface(modifier: Modifier) {
    // With empty content, the surface's size comes only from `modifier` and the incoming
    // constraints.
    Surface(
        modifier = modifier,
        color = Color.Blue
    ) {}
}
