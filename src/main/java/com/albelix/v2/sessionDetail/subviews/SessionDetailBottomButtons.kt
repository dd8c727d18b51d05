/*
 * Lays out the bottom action row of the session detail screen, showing either the server-supplied
 * schedule buttons or the cart and book pair, never both. Clicks are not handled here: each button
 * forwards to the callback passed in, and schedule buttons pass back the tapped item. Every button
 * takes weight 1f, so whatever is shown splits the row width equally after the 16dp gaps.
 */
package com.albelix.v2.sessionDetail.subviews

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.home.ButtonLabelContent
import com.albelix.mfClass.model.MFEventScheduleButtons
import com.albelix.v2.sessionDetail.viewmodel.SessionBookingState
import com.albelix.v2.sessionDetail.viewmodel.SessionChangeAction
import i0.buttonColorsContent
import app.theme.ThemeManager
import app.ui.auth.MFAPrimaryButton
import app.ui.auth.MFASecondaryButton
import sessions.badges.isSecondaryScheduleButton

@Composable
fun BottomButtons(
    showScheduleButtons: Boolean,
    scheduleButtons: List<MFEventScheduleButtons>? = null,
    showCartButton: Boolean,
    cartButtonText: String,
    showBookButton: Boolean,
    bookButtonText: String,
    onCartClick: () -> Unit = {},
    onBookClick: () -> Unit = {},
    onButtonClick: (MFEventScheduleButtons) -> Unit = {},
    bookable: SessionBookingState,
    cartAction: SessionChangeAction
) {
    // Read once per composition and reused for both the cart and the book button colours.
    val theme = ThemeManager.theme
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 32.dp),
    ) {
        // When this is true, showCartButton and showBookButton are ignored. A null or empty list
        // leaves the row empty apart from its 32dp bottom padding.
        if (showScheduleButtons) {
            // Width example: in a 360dp row, three buttons share 360 - 2×16 = 328dp, about 109dp
            // each.
            scheduleButtons?.forEach { schedule_buttons ->
                val actionLabel = schedule_buttons.resolvedActionButtonLabel
                // Picks the secondary or the primary variant. Both use the same height, weight and
                // padding, so only their look differs.
                if (schedule_buttons.isSecondaryScheduleButton()) {
                    // The label must be resolved for every button shown, because the !! throws
                    // during composition if it is null.
                    MFASecondaryButton(
                        text = actionLabel!!,
                        onClick = { onButtonClick(schedule_buttons) },
                        modifier = Modifier
                            .weight(1f)
                            .height(48.dp),
                        contentPadding = PaddingValues(16.dp, 12.dp)
                    )
                }
                else {
                    MFAPrimaryButton(
                        text = actionLabel!!,
                        onClick = { onButtonClick(schedule_buttons) },
                        modifier = Modifier
                            .weight(1f)
                            .height(48.dp),
                        contentPadding = PaddingValues(16.dp, 12.dp)
                    )
                }
            }
        }
        else {

            // The cart and book flags are independent: if only one is set, that button fills the
            // whole width.
            if (showCartButton) {
                // Transparent background, with the theme primary colour used for both the text and
                // the 1dp border.
                OutlinedButton(
                    onClick = onCartClick,
                    shape = RoundedCornerShape(10.dp),
                    modifier = Modifier
                        .weight(1f)
                        .height(48.dp),
                    colors = ButtonDefaults.outlinedButtonColors(containerColor = Color.Transparent, contentColor = Color(theme.primary.colorInt())),
                    border = BorderStroke(1.dp, Color(theme.primary.colorInt())),
                    contentPadding = PaddingValues(16.dp,5.dp),
                ) {
                    // ButtonLabelContent returns content that is invoked here with the button's
                    // RowScope receiver.
                    ButtonLabelContent(cartButtonText, 1)(this)
                }
            }

            if (showBookButton) {
                // Filled with the theme primary colour, with the content colour taken from
                // buttonColorsContent.
                Button(
                    onClick = onBookClick,
                    shape = RoundedCornerShape(10.dp),
                    modifier = Modifier
                        .weight(1f)
                        .height(48.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(theme.primary.colorInt()), contentColor = theme.buttonColorsContent()),
                    contentPadding = PaddingValues(16.dp,5.dp),
                ) {
                    ButtonLabelContent(bookButtonText, 1)(this)
                }
            }
        }

    }
}
