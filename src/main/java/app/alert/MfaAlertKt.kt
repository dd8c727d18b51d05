/*
 * Draws a modal alert over the screen. MFAAlert gets the card style, both button styles and an
 * icon from the alert type, with the caller's content slot replacing that icon, and passes them
 * all to AlertCard. AlertCard fills the available area with a scrim that absorbs taps and centers
 * a card in it. The card holds a close button, the icon, an optional title and message, and up to
 * two full-width buttons, each shown only when its text is not blank. AlertIconBadge can put icon
 * content inside a 56dp colored circle.
 */
package app.alert

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.auth.MFACustomButton

@Composable
fun MFAAlert(
    type: AlertType,
    modifier: Modifier = Modifier,
    title: String? = null,
    message: String? = null,
    confirmText: String? = null,
    onConfirm: () -> Unit = {},
    dismissText: String? = null,
    onDismiss: () -> Unit = {},
    content: (@Composable (() -> Unit))? = null,
    onClose: () -> Unit = {},
) {
    // A content slot from the caller replaces the type's default icon entirely, but the type's
    // colors still style the rest of the card.
    val iconContent: @Composable () -> Unit = content ?: { type.DefaultIcon() }
    // MFAAlert takes no style parameters, so the card and button colors come only from the alert
    // type.
    val style = type.style()
    val primaryButtonStyle = type.primaryButtonStyle()
    val secondaryButtonStyle = type.secondaryButtonStyle()

    AlertCard(
        content = iconContent,
        title = title,
        message = message,
        confirmText = confirmText,
        onConfirm = onConfirm,
        dismissText = dismissText,
        onDismiss = onDismiss,
        style = style,
        primaryButtonStyle = primaryButtonStyle,
        secondaryButtonStyle = secondaryButtonStyle,
        modifier = modifier,
        onClose = onClose
    )
}

@Composable
fun FullWidthAlertButton(
    text: String,
    style: AlertButtonStyle,
    onClick: () -> Unit
) {
    // The button stretches to the full card width and takes its text and fill colors from the
    // given button style.
    MFACustomButton(text = text, onClick = onClick, modifier = Modifier.fillMaxWidth(),
        contentColor = style.foregroundColor, containerColor = style.backgroundColor )
}

@Composable
fun AlertCard(
    content: (@Composable () -> Unit),
    title: String?,
    message: String?,
    confirmText: String?,
    onConfirm: () -> Unit,
    dismissText: String?,
    onDismiss: () -> Unit,
    style: MFAAlertStyle,
    primaryButtonStyle: AlertButtonStyle,
    secondaryButtonStyle: AlertButtonStyle,
    modifier: Modifier,
    onClose: () -> Unit,
) {
    // Blank strings count as absent, so a title of "" or "  " is hidden just as null is.
    val hasTitle = !title.isNullOrBlank()
    val hasSubtitle = !message.isNullOrBlank()
    val hasButtonAction = !confirmText.isNullOrBlank()
    val hasLink = !dismissText.isNullOrBlank()
    // The button column is added only if at least one label is not blank. For example, confirmText
    // "OK" with dismissText null gives a single primary button.
    val hasButtons = hasButtonAction || hasLink

    // The scrim takes the whole area the modifier allows and centers the card. Its click handler
    // has no indication, so taps are absorbed without a ripple.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(style.scrimColor)
            // Swallows taps on the scrim so they don't reach the content underneath
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { }
            ),
        contentAlignment = Alignment.Center
    ) {
        // The 32dp horizontal padding on each side keeps the card narrower than the scrim. Shape,
        // container color and elevation all come from the style.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 32.dp),
            shape = RoundedCornerShape(style.cardCornerRadius),
            colors = CardDefaults.cardColors(containerColor = style.cardBackgroundColor),
            elevation = CardDefaults.cardElevation(defaultElevation = style.cardElevation)
        ) {
            Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The close button has its own full-width row and sits at the top end. It appears
                // whether or not a title or buttons are present, and it calls only onClose.
                Box(modifier = Modifier.fillMaxWidth()) {
                    IconButton(onClick = onClose, modifier = Modifier.align(Alignment.TopEnd)) {
                        Icon(imageVector = Icons.Default.Close, contentDescription = null, tint = style.descriptionColor)
                    }
                }
                // The icon slot is drawn between the close row and the title.
                content()
                if (hasTitle) {
                    // orEmpty only satisfies the nullable type here, since hasTitle has already
                    // ruled out null.
                    Text(text = title.orEmpty(), color = style.titleColor)
                }
                if (hasSubtitle) {
                    Text(text = message.orEmpty(), color = style.descriptionColor)
                }
                if (hasButtons) {
                    Column(modifier = Modifier.fillMaxWidth()) {
                        // Confirm always comes before dismiss, and each one uses its own button
                        // style.
                        if (hasButtonAction) {
                            FullWidthAlertButton(
                                text = confirmText.orEmpty(),
                                style = primaryButtonStyle,
                                onClick = onConfirm
                            )
                        }
                        if (hasLink) {
                            FullWidthAlertButton(
                                text = dismissText.orEmpty(),
                                style = secondaryButtonStyle,
                                onClick = onDismiss
                            )
                        }
                    }
                }
            }
        }
    }
}

@Composable
fun AlertIconBadge(
    backgroundColor: Color?,
    content: @Composable () -> Unit
) {
    // With a color, the content is centered in a 56dp circle filled with that color. With null, it
    // is drawn at its own size with no background.
    if (backgroundColor != null) {
        Box(
            modifier = Modifier
                .size(56.dp)
                .clip(CircleShape)
                .background(backgroundColor),
            contentAlignment = Alignment.Center
        ) {
            content()
        }
    } else {
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.Center
        ) {
            content()
        }
    }
}
