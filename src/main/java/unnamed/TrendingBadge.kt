/*
 * Draws one fixed badge: a Surface gives the rounded, translucent black background, and a Row
 * inside lays the icon and the label side by side, centred vertically. Only the modifier parameter
 * changes anything about it; its look has no state or other inputs.
 */
package unnamed

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.albelix.lambethcouncil.R

/**
 * The "Trending" pill over a trending event's header image (EventPowerItemCard): the trending
 * icon and label, white on a translucent dark pill, styled like RecurringBadge.
 */
@Composable
fun TrendingBadge(modifier: Modifier = Modifier) {
    // The caller's modifier goes on the Surface only, so placement and size apply to the whole
    // pill; the inner Row starts from a fresh Modifier.
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(12.dp),
        color = Color.Black.copy(alpha = 0.5f)
    ) {
        Row(
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon is decorative: with no content description, only the label text is
            // announced. It is sized 10dp to match the 10sp label.
            Icon(
                painter = painterResource(R.drawable.ic_fitness_trending),
                contentDescription = null,
                modifier = Modifier.size(10.dp),
                tint = Color.White
            )
            Spacer(Modifier.width(4.dp))
            // The font family holds one font, so the requested weight 500 resolves to that medium
            // file.
            Text(
                text = "Trending",
                style = TextStyle(
                    fontSize = 10.sp,
                    lineHeight = 12.sp,
                    fontFamily = FontFamily(Font(R.font.manrope_medium_file)),
                    fontWeight = FontWeight(500),
                    color = Color.White
                )
            )
        }
    }
}
