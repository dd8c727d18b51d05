/*
 * Draws the placeholder row shown in a lazy list when there are no bookings. It is a full-width
 * box of fixed height that, unless compact, centres a bold title, a secondary message and, when
 * showRetry is set, a retry button that calls onRetry. In compact mode the box keeps its height
 * but draws nothing, so it holds the space without text. Text colours come from the given
 * ThemePalette through primaryColor and secondaryTextColor, and both strings are string resources.
 */
package com.albelix.v2.mybookings.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.albelix.lambethcouncil.R
import com.albelix.v2.sessions.ui.subviews.MFARetryButton
import app.mfa.navigation.primaryColor
import colors.PaletteColors.secondaryTextColor
import app.theme.ThemePalette

/**
 * height is a plain number of dp, converted where it is used. For example, 200f gives a 200.dp
 * tall box.
 */
internal class EmptyBookingsItem(
    private val height: Float,
    private val compact: Boolean,
    private val colors: ThemePalette,
    private val showRetry: Boolean,
    private val onRetry: () -> Unit,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(height.dp),
            contentAlignment = Alignment.Center
        ) {
            // Compact skips the whole content block, leaving an empty box of the same height.
            if (!compact) {
                // The column is arranged from the top, and the surrounding box centres the whole
                // block vertically within height.
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = stringResource(R.string.v2_my_bookings_empty_title),
                        modifier = Modifier.fillMaxWidth(),
                        style = TextStyle(
                            color = primaryColor(colors),
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = FontFamily(Font(R.font.manrope_bold_file))
                        ),
                        textAlign = TextAlign.Center,
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = stringResource(R.string.v2_my_bookings_empty),
                        modifier = Modifier.fillMaxWidth(),
                        style = TextStyle(
                            color = secondaryTextColor(colors),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                            fontFamily = FontFamily(Font(R.font.manrope_medium_file))
                        ),

                        textAlign = TextAlign.Center,
                    )
                    // The retry button appears only when showRetry is set and compact is off,
                    // because it sits inside the non-compact block.
                    if (showRetry) {
                        Spacer(modifier = Modifier.height(4.dp))
                        MFARetryButton(
                            onRetry = onRetry,
                            theme = colors
                        )
                    }
                }
            }
        }
    }

}
