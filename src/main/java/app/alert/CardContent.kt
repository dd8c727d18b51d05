/*
 * Draws the body of an alert card as a centred column: an icon, then an optional title, subtitle,
 * action button and link, each shown only when its has-flag is set. Colours for the icon
 * background and texts come from the given MfaAlertStyle, and null strings are drawn as empty
 * text. The button and the link each run their own callback and then onClose, so tapping either
 * one also dismisses the alert.
 */
package app.alert

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.TypefaceProvider

/**
 * Each visible part is controlled by its flag, not by whether its text is null; for example,
 * hasTitle true with a null title still adds the spacer and an empty line of text.
 */
class CardContent(
    val style: MfaAlertStyle,
    val icon: @Composable () -> Unit,
    val hasTitle: Boolean,
    val title: String?,
    val hasSubtitle: Boolean,
    val subtitle: String?,
    val hasButton: Boolean,
    val hasButtonAction: Boolean,
    val buttonText: String?,
    val buttonStyle: AlertButtonStyle,
    val onButtonClick: () -> Unit,
    val onClose: () -> Unit,
    val hasLink: Boolean,
    val linkText: String?,
    val linkStyle: AlertButtonStyle,
    val onLinkClick: () -> Unit,
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // Spacing between parts comes only from the explicit Spacers below, because spacedBy is
        // zero.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 32.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(0.dp),
        ) {
            AlertIcon(style.iconBackgroundColor, icon)
            if (hasTitle) {
                Spacer(modifier = Modifier.height(16.dp))
                Text(
                    text = title.orEmpty(),
                    color = style.titleColor,
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        fontFamily = TypefaceProvider.getRegularBold(),
                        fontSize = 20.sp,
                        lineHeight = 28.sp,
                        fontWeight = FontWeight.Bold,
                    )
                )
            }
            if (hasSubtitle) {
                Spacer(modifier = Modifier.height(8.dp))
                Text(
                    text = subtitle.orEmpty(),
                    color = style.subTitleColor,
                    textAlign = TextAlign.Center,
                    style = TextStyle(
                        fontFamily = TypefaceProvider.getRegularMedium(),
                        fontSize = 14.sp,
                        lineHeight = 22.sp,
                    )
                )
            }
            // hasButton controls both the button and the link, so a link with hasLink true is
            // still hidden when hasButton is false.
            if (hasButton) {
                Spacer(modifier = Modifier.height(16.dp))
                if (hasButtonAction) {
                    // Remembered with both callbacks as keys, so the combined lambda is rebuilt
                    // only when one of them changes.
                    val onClick = remember(onButtonClick, onClose) {
                        {
                            onButtonClick()
                            onClose()
                        }
                    }
                    AlertButton(buttonText.orEmpty(), buttonStyle, onClick)
                }
                if (hasLink) {
                    // The gap above the link is added only when the button was drawn above it, so
                    // a lone link sits 16dp under the subtitle.
                    if (hasButtonAction) {
                        Spacer(modifier = Modifier.height(16.dp))
                    }
                    val onClick = remember(onLinkClick, onClose) {
                        {
                            onLinkClick()
                            onClose()
                        }
                    }
                    AlertButton(linkText.orEmpty(), linkStyle, onClick)
                }
            }
        }
    }
}
