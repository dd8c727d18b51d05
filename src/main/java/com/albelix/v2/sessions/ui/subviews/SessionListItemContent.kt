/*
 * Renders one session row from a SessionListItemPresentable and keeps no state of its own between
 * recompositions. It reads the display strings from the item and hides each optional line when the
 * module flags or blank checks say to. It asks the view model what the action button should show,
 * and hands clicks back to it with the same item. Most colors come from the theme palette. The
 * caller supplies the secondary text color and the divider color.
 */
package com.albelix.v2.sessions.ui.subviews

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.painterResource
import com.albelix.lambethcouncil.R
import com.albelix.module.Module
import com.albelix.v2.sessions.model.SessionListItemPresentable
import com.albelix.v2.sessions.viewmodel.ScheduleButtonStyle
import com.albelix.v2.sessions.viewmodel.SessionsViewModelActions
import app.theme.ThemePalette
import app.mfa.navigation.ComposeUtils
import colors.separatorColor
import sessions.badges.StatusStyle
import app.ui.auth.MFAPrimaryButton
import app.ui.auth.MFASecondaryButton

/**
 * Body of a session list row: start time, duration and status on top, then the
 * title, the optional location/site/activity group lines, level and trainer,
 * and the list action button.
 */
@Composable
fun SessionListItemContent(
    item: SessionListItemPresentable,
    statusStyles: StatusStyle,
    theme: ThemePalette,
    moduleSettings: Module,
    viewModel: SessionsViewModelActions,
    dividerColor: Color,
    secondaryColor: Color,
) {
    // Padding is 16dp on three sides but only 8dp at the bottom, so the button row sits closer to
    // the row's lower edge.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 8.dp),
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(painter = painterResource(id = R.drawable.ic_clock), contentDescription = null,
            modifier = Modifier.size(14.dp),
            colorFilter = ColorFilter.tint(Color(theme.primary.colorInt())))
            Spacer(Modifier.width(6.dp))
            Text(
                text = item.startTime,
                style = TextStyle(
                    fontSize = 14.sp,
                    lineHeight= 18.sp,
                    fontFamily = FontFamily(Font(R.font.manrope_bold_file)),
                    fontWeight = FontWeight(700),
                    color = Color(ComposeUtils.primaryColor(theme).toULong()),
                )
            )
            // A null or blank duration drops the dot and both spacers along with the text. For
            // example, startTime "10:00" with duration "45 min" shows the clock, "10:00", a dot
            // and "45 min", but with "" it shows only the clock and "10:00".
            item.duration?.takeIf { it.isNotBlank() }?.let { duration ->
                Spacer(Modifier.width(6.dp))
                // Small dot separating start time and duration
                Box(Modifier.size(2.dp).background(separatorColor(theme), CircleShape))
                Spacer(Modifier.width(6.dp))
                Text(
                    text = duration,
                    style = TextStyle(
                        fontSize = 14.sp,
                        lineHeight = 18.sp,
                        fontFamily = FontFamily(Font(R.font.manrope_bold_file)),
                        fontWeight = FontWeight.Bold,
                        color = Color(ComposeUtils.primaryColor(theme).toULong()),
                    )
                )
            }
            // The weighted spacer takes all the width left over, which pushes the status label to
            // the far end of the row.
            Spacer(Modifier.weight(1f))
            // The label gets the item's own statusStyle plus the shared statusStyles.
            item.status?.let { status ->
                MFAStatusLabel(status, item.statusStyle, statusStyles)
            }
        }
        Spacer(Modifier.height(6.dp))
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Compose measures unweighted Row children first, so the session status label keeps
            // its full width and the title takes what remains.
            Text(
                text = item.title,
                modifier = Modifier.weight(1f),
                style = TextStyle(
                    fontSize = 16.sp,
                    lineHeight = 20.sp,
                    fontFamily = FontFamily(Font(R.font.manrope_semibold_file)),
                    fontWeight = FontWeight.SemiBold,
                    color = Color(ComposeUtils.primaryColor(theme).toULong()),
                )
            )
            // The second label comes from sessionStatus and sessionStatusStyle, which are separate
            // from the status shown in the top row, so a row can show both, either or neither.
            item.sessionStatus?.let { sessionStatus ->
                Spacer(Modifier.width(8.dp))
                MFAStatusLabel(sessionStatus, item.sessionStatusStyle, statusStyles)
            }
        }
        Spacer(Modifier.height(4.dp))
        // spacedBy only puts gaps between children that are emitted, so a hidden line leaves no
        // extra 4dp. If all three lines are hidden, this column has zero height, but the spacers
        // above and below still add 12dp.
        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // Location is non-null here and needs two things to show: the module's showLocation
            // flag and a non-blank value.
            if (moduleSettings.showLocation) {
                item.location.takeIf { it.isNotBlank() }?.let { location ->
                    Text(
                        text = location,
                        style = TextStyle(
                            fontSize = 14.sp,
                            lineHeight = 18.sp,
                            fontFamily = FontFamily(Font(R.font.manrope_medium_file)),
                            fontWeight = FontWeight.Medium,
                            color = secondaryColor,
                        )
                    )
                }
            }
            // Site is nullable and appears only when showSite is on and the value is neither null
            // nor blank.
            if (moduleSettings.showSite) {
                item.site?.takeIf { it.isNotBlank() }?.let { site ->
                    Text(
                        text = site,
                        style = TextStyle(
                            fontSize = 14.sp,
                            lineHeight = 18.sp,
                            fontFamily = FontFamily(Font(R.font.manrope_medium_file)),
                            fontWeight = FontWeight.Medium,
                            color = secondaryColor,
                        )
                    )
                }
            }
            // Activity group has no module flag, so it shows whenever it is non-blank.
            if (item.activityGroup.isNotBlank()) {
                Text(
                    text = item.activityGroup,
                    style = TextStyle(
                        fontSize = 14.sp,
                        lineHeight = 18.sp,
                        fontFamily = FontFamily(Font(R.font.manrope_medium_file)),
                        fontWeight = FontWeight.Medium,
                        color = secondaryColor,
                    )
                )
            }
        }
        Spacer(Modifier.height(8.dp))
        // The dashed divider separates the descriptive lines above from the level, trainer and
        // action button below.
        DashedLine(dividerColor, 4f, 12f)
        Spacer(Modifier.height(4.dp))
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The weight lets this column shrink to the width left after the fixed spacer and the
            // button. Long level or trainer text therefore wraps here and does not push the button
            // off the row.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(6.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                // Each detail line is skipped when its value is null or blank, so the column can
                // be empty and leave only the button.
                item.level?.takeIf { it.isNotBlank() }?.let { level ->
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(painter = painterResource(id = R.drawable.ic_level), contentDescription = null,
                        modifier = Modifier.size(12.dp),
                        colorFilter = ColorFilter.tint(secondaryColor))
                        Spacer(Modifier.width(6.dp))
                        // No font family is passed, so this text falls back to the ambient text
                        // style's font, unlike the trainer text below.
                        Text(
                            text = level,
                            color = secondaryColor,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                        )
                    }
                }
                item.trainer?.takeIf { it.isNotBlank() }?.let { trainer ->
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(painter = painterResource(id = R.drawable.ic_avatar), contentDescription = null,
                        modifier = Modifier.size(12.dp).clip(CircleShape),
                        colorFilter = ColorFilter.tint(secondaryColor))
                        Spacer(Modifier.width(6.dp))
                        // The trainer name may wrap to two lines and then ends with an ellipsis.
                        Text(
                            text = trainer,
                            color = secondaryColor,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = TextStyle(
                                fontSize = 14.sp,
                                fontFamily = FontFamily(Font(R.font.manrope_medium_file)),
                            )
                        )
                    }
                }
            }
            Spacer(Modifier.width(12.dp))
            // This runs on every recomposition, so the label and style always reflect the item as
            // currently passed in.
            val buttonStatus = viewModel.getListButtonStatus(item)
            // Both branches give the button the same 36dp height, 88dp minimum width and padding.
            // Only the button component changes between them.
            when (buttonStatus.scheduleButtonStyle) {
                ScheduleButtonStyle.Primary -> {
                    // remember keyed on viewModel and item keeps the same click lambda across
                    // recompositions until either key changes. When a different item is passed, a
                    // new lambda is created, so the click is always reported for the item being
                    // shown.
                    val onClick = remember(viewModel, item) { { viewModel.onListButtonClicked(item) } }
                    MFAPrimaryButton(
                        buttonStatus.label,
                        onClick,
                        Modifier.height(36.dp).widthIn(min = 88.dp),
                        contentPadding = PaddingValues(horizontal = 10.dp, vertical = 8.dp),
                    )
                }
                ScheduleButtonStyle.Secondary -> {
                    val onClick = remember(viewModel, item) { { viewModel.onListButtonClicked(item) } }
                    MFASecondaryButton(
                        buttonStatus.label,
                        onClick,
                        Modifier.height(36.dp).widthIn(min = 88.dp),
                        contentPadding = PaddingValues(horizontal = 10.dp, vertical = 8.dp),
                    )
                }
            }
        }
    }
}
