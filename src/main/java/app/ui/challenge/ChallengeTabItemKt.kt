/*
 * Draws one tab label in a fixed clickable box of 108 by 42dp. Selection changes the text colour,
 * weight and font file, and only a selected tab gets a 2dp underline pinned to the bottom of the
 * box.
 */
package app.ui.challenge

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.background
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.albelix.lambethcouncil.R

@Composable
fun ChallengeTabItem(
    text: String,
    selected: Boolean,
    onClick: () -> Unit,
) {
    val textColor = if (selected) Color(0xFF4338CA) else Color(0xFF374151)
    val fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Medium

    // Padding comes before the size modifiers, so the 4dp sits outside the 108 by 42dp content
    // area. That makes the tappable region 116 by 50dp.
    Box(
        modifier = Modifier
            .clickable(onClick = onClick)
            .padding(horizontal = 4.dp, vertical = 4.dp)
            .width(108.dp)
            .height(42.dp),
        contentAlignment = Alignment.TopStart // Aligns content to top by default
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top, // Default alignment to top
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The font file and fontWeight both switch on selected, so the SemiBold or Medium
            // weight matches the font resource that gets loaded.
            Text(
                text = text,
                style = TextStyle(
                    fontFamily = FontFamily(
                        Font(
                            if(selected) R.font.manrope_semibold_file
                            else R.font.manrope_medium_file
                        )
                    ),
                    lineHeight = 18.sp,
                    color = textColor,
                    fontSize = 14.sp,
                    fontWeight = fontWeight
                )
            )

            if (selected) {
                // The weighted spacer takes all the height left under the 18sp line of text, which
                // pushes the underline to the bottom of the 42dp box. Unselected tabs get no
                // spacer, so nothing is drawn below their text.
                Spacer(modifier = Modifier.weight(1f))
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(2.dp)
                        .background(Color(0xFF4338CA))
                )
            }
        }
    }
}
