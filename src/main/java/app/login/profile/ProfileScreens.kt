/*
 * Renders a scrollable list of clickable profile cards. ProfileList hands each Item to
 * ProfileCard, and a click on a card passes that same Item back through onSelect. Inside a card,
 * ProfileHeader stacks the display name above IconLabel, which shows the customer number beside an
 * icon. The colours and the selectable flag are passed unchanged to every card, so one flag
 * enables or disables all cards at once.
 */
package app.login.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.albelix.lambethcouncil.R
import model.Item
import app.theme.AppFonts

/**
 * The header is drawn only when customerNumber is non-null; otherwise the row holds just the arrow
 * icon, and the card still renders and accepts clicks.
 */
@Composable
@JvmName("ProfileCard_Denoh9s")
fun ProfileCard(
    profile: Item,
    onClick: () -> Unit,
    backgroundColor: Color,
    borderColor: Color,
    titleColor: Color,
    subtitleColor: Color,
    enabled: Boolean = true
) {
    // Padding comes after clickable in the chain, so the touch area covers the whole box including
    // the 16dp inset, and border and background share the 8dp corner shape.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .border(width = 1.dp, color = borderColor, shape = RoundedCornerShape(8.dp))
            .background(color = backgroundColor, shape = RoundedCornerShape(8.dp))
            .clickable(enabled = enabled) { onClick() }
            .padding(16.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Copying the property into a local val lets the null check smart-cast it for the
            // non-null subtitle parameter.
            val customer = profile.customerNumber
            if (customer != null) {
                // weight(1f) gives the header all the width left after the 24dp arrow, which keeps
                // the arrow at the end of the row.
                ProfileHeader(
                    modifier = Modifier.weight(1f),
                    title = profile.displayName,
                    subtitle = customer,
                    titleColor = titleColor,
                    subtitleColor = subtitleColor,
                )
            }
            Icon(painter = painterResource(R.drawable.ic_baseline_keyboard_arrow_right_24), contentDescription = null, modifier = Modifier.size(24.dp), tint = titleColor)
        }
    }
}

/**
 * The icon is always the same profile-circle drawable, and color tints both the icon and the text.
 */
@Composable
@JvmName("IconLabel")
fun IconLabel(text: String, color: Color) {
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
        Icon(painter = painterResource(R.drawable.ic_v2_profile_circle), contentDescription = null, modifier = Modifier.size(16.dp), tint = color)
        Spacer(modifier = Modifier.width(4.dp))
        Text(text = text, color = color, style = TextStyle(fontFamily = AppFonts.manropeMedium, fontWeight = FontWeight.Medium, fontSize = 14.sp, lineHeight = 20.sp))
    }
}

/**
 * The caller's modifier goes on the Column, which is how ProfileCard's weight reaches this header.
 */
@Composable
@JvmName("ProfileHeader")
fun ProfileHeader(
    modifier: Modifier,
    title: String,
    subtitle: String,
    titleColor: Color,
    subtitleColor: Color,
) {
    Column(modifier = modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The title is drawn in titleColor while the label below uses subtitleColor, so swapping
        // the two arguments at a call site changes which line gets which colour.
        Text(text = title, color = titleColor, style = TextStyle(fontFamily = AppFonts.manropeBold, fontWeight = FontWeight.Bold, fontSize = 16.sp, lineHeight = 24.sp))
        Spacer(modifier = Modifier.height(8.dp))
        IconLabel(text = subtitle, color = subtitleColor)
    }
}

/**
 * An empty profiles list draws nothing, and the 30dp bottom padding leaves space below the last
 * card.
 */
@Composable
@JvmName("ProfileList")
fun ProfileList(
    profiles: List<Item>,
    onSelect: (Item) -> Unit,
    backgroundColor: Color,
    titleColor: Color,
    subtitleColor: Color,
    borderColor: Color,
    selectable: Boolean,
) {
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 30.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // No key is given, so cards are tracked by position; each onClick captures its own p, so
        // onSelect receives the Item that was tapped.
        items(profiles) { p ->
            ProfileCard(profile = p, onClick = { onSelect(p) }, backgroundColor = backgroundColor, borderColor = borderColor, titleColor = titleColor, subtitleColor = subtitleColor, enabled = selectable)
        }
    }
}
