/*
 * Renders a full-width column of optional session details spaced 12dp apart: a map row that stacks
 * site above location, then rows for activity group, level and trainer. Each row is an 18dp icon,
 * an 8dp gap and 14sp Manrope text, all tinted with the theme's content color. The module's
 * showLocation and showSite flags gate the first row, and the other rows appear only when their
 * presentable field holds text.
 */
package com.albelix.v2.sessionDetail.subviews

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ThemeManager
import com.albelix.lambethcouncil.R
import com.albelix.module.Module
import com.albelix.v2.sessions.model.SessionListItemPresentable
import colors.contentColor

/**
 * Location Information Section
 * Displays location, site, activity group, level and trainer info in a column
 */
@Composable
fun LocationInfoSection(
    module: Module?,
    presentable: SessionListItemPresentable
) {
    // The theme is read once per composition and reused for every icon tint and text color below.
    val theme = ThemeManager.getTheme()
    val location = presentable.location
    val site = presentable.site
    val activityGroup = presentable.activityGroup
    val trainer = presentable.trainer
    val level = presentable.level

    // When module is null both flags default to true, so site and location are hidden only by an
    // explicit module setting or by having no text.
    val showLocation = module?.showLocation ?: true
    val showSite = module?.showSite ?: true
    // A flag alone is not enough, because blank text also suppresses a line; for example, showSite
    // true with site "  " gives showSiteText false.
    val showLocationText = showLocation && location.isNotBlank()
    val showSiteText = showSite && !site.isNullOrBlank()

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Site and Location in same row (optional)
        if (showLocationText || showSiteText) {
            // The row is emitted when either line shows; if only one shows, the inner column holds
            // just that line.
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.Top
            ) {
                // This icon and the text column both use alignBy(FirstBaseline), which overrides
                // the row's Top alignment for these two children.
                Icon(
                    painter = painterResource(id = R.drawable.ic_map),
                    contentDescription = "Location",
                    modifier = Modifier
                        .size(18.dp)
                        .alignBy(FirstBaseline),
                    tint = theme.contentColor()
                )
                Spacer(modifier = Modifier.width(8.dp))
                // Because the icon aligns on the first baseline, it lines up with the site line
                // when site shows and with the location line otherwise.
                Column(
                    modifier = Modifier.alignBy(FirstBaseline),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    if (showSiteText) {
                        // showSiteText already rules out null here, so the elvis fallback only
                        // satisfies the String parameter type; the text is kept to one line with
                        // an ellipsis.
                        Text(
                            text = site ?: "",
                            color = theme.contentColor(),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = TextStyle(
                                fontSize = 14.sp,
                                fontFamily = FontFamily(
                                    Font(R.font.manrope_medium_file)
                                )
                            )
                        )
                    }
                    // The location line sits under the site line and is also clipped to one
                    // ellipsized line.
                    if (showLocationText) {
                        Text(
                            text = location,
                            color = theme.contentColor(),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = TextStyle(
                                fontSize = 14.sp,
                                fontFamily = FontFamily(
                                    Font(R.font.manrope_medium_file)
                                )
                            )
                        )
                    }
                }
            }
        }

        // Activity Group
        if (activityGroup.length>0) {
            // Activity group is tested only by length, so a whitespace-only value still draws a
            // row, whereas level and trainer use isNullOrBlank and skip blank values.
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_activity),
                    contentDescription = "Activity",
                    modifier = Modifier.size(18.dp),
                    tint = theme.contentColor()
                )
                Spacer(modifier = Modifier.width(8.dp))
                // No maxLines is set, so a long activity group wraps, and the CenterVertically row
                // keeps the icon centred against the whole wrapped block.
                Text(
                    text = activityGroup,
                    color = theme.contentColor(),
                    style = TextStyle(
                        fontSize = 14.sp,
                        fontFamily = FontFamily(
                            Font(R.font.manrope_medium_file)
                        )
                    )
                )
            }
        }

        // Level
        if (!level.isNullOrBlank()) {
            // A null level also skips the row, and the same check lets level be passed as a
            // non-null String to Text.
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_v2_flash),
                    contentDescription = "Level",
                    modifier = Modifier.size(18.dp),
                    tint = theme.contentColor()
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = level,
                    color = theme.contentColor(),
                    style = TextStyle(
                        fontSize = 14.sp,
                        fontFamily = FontFamily(
                            Font(R.font.manrope_medium_file)
                        )
                    )
                )
            }
        }

        // Trainer
        if (!trainer.isNullOrBlank()) {
            // The trainer row follows the same pattern as level: it is skipped on null or blank,
            // and its text may wrap without limit.
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_v2_profile_circle),
                    contentDescription = "Trainer",
                    modifier = Modifier.size(18.dp),
                    tint = theme.contentColor()
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = trainer,
                    color = theme.contentColor(),
                    style = TextStyle(
                        fontSize = 14.sp,
                        fontFamily = FontFamily(
                            Font(R.font.manrope_medium_file)
                        )
                    )
                )
            }
        }
    }
}
