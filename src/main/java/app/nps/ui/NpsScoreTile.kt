/*
 * Draws one clickable, rounded tile that shows its score number. When positive is false, the tile
 * uses the neutral shade02 fill and the theme's primary text colour. When positive is true, the
 * fill is picked from the theme's status colours by score band, and the text switches to
 * StringUtils.blockColor.
 */
package app.nps.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ThemePalette
import app.mfa.navigation.primaryColor
import com.albelix.lambethcouncil.R
import app.util.StringUtils

@Composable
fun NPSScoreTile(
    score: Int,
    positive: Boolean,
    theme: ThemePalette,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val textColor = theme.primaryColor()
    val tileColor = Color(theme.tintAndShade.shade02)
    val backgroundColor = if (positive) {
        // Bands: below 7 uses alert, 7 and 8 use warning, 9 and above use success. For example, 6
        // gives alert, 8 gives warning and 10 gives success; negative scores also fall into the
        // alert band.
        if (score < 7) Color(theme.status.alert.dark)
        else if (score < 9) Color(theme.status.warning.dark)
        else Color(theme.status.success.dark)
    } else {
        tileColor
    }
    // The background is drawn with its own rounded shape, and the clip after it keeps the click
    // ripple inside the same 8dp corners; the whole tile is the click target.
    Box(
        modifier = modifier
            .background(backgroundColor, shape = RoundedCornerShape(8.dp))
            .clip(RoundedCornerShape(8.dp))
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = score.toString(),
            color = if (positive) StringUtils.blockColor(theme) else textColor,
            fontWeight = FontWeight.Medium,
            style = TextStyle(
                fontSize = 16.sp,
                lineHeight = 22.sp,
                fontFamily = FontFamily(Font(R.font.manrope_medium_file)),
            )
        )
    }
}
