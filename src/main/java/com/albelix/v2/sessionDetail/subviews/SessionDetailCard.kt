/*
 * Renders the body of a session detail card inside a caller's column. The top row holds the title,
 * an accent swatch, the subtitle and the caller-supplied content slot on the left, with the
 * session's status labels on the right. Below a dashed divider it shows either a price or an
 * included-in-membership note. All inputs arrive through the constructor and are only read, so
 * what appears under the divider depends entirely on the uiState flags, the price string and
 * inMembership at composition time.
 */
package com.albelix.v2.sessionDetail.subviews

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ThemePalette
import app.mfa.navigation.ComposeUtils
import colors.PaletteColors
import com.albelix.lambethcouncil.R
import com.albelix.v2.sessionDetail.viewmodel.SessionDetailsUiState
import com.albelix.v2.sessions.model.SessionListItemPresentable
import sessions.badges.StatusLabelResolver

/**
 * Holds everything the card draws; session and actions are handed on to SessionStatusLabels, and
 * content is invoked once under the title row.
 */
class SessionDetailCard(
    private val palette: ThemePalette,
    private val uiState: SessionDetailsUiState,
    private val price: String,
    private val inMembership: Boolean,
    private val session: SessionListItemPresentable,
    private val actions: StatusLabelResolver,
    private val content: @Composable () -> Unit,
    private val title: String,
    private val subtitle: String
) {

    /**
     * Declared on ColumnScope, so it can only be called from inside a Column's content lambda; the
     * card's own padded Column is nested within that parent.
     */
    @Composable
    fun ColumnScope.Content() {
        Column(
            modifier = Modifier.padding(24.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                verticalAlignment = Alignment.Top,
                modifier = Modifier.fillMaxWidth()
            ) {
                // weight(1f) gives this column the width left after the unweighted status labels
                // beside it are measured, so the labels keep their space.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Row(
                        modifier = Modifier,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Title and subtitle share colour, size and bold font; primaryColor's
                        // value goes through toULong before Color, while the palette accent and
                        // outline values are passed to Color directly.
                        Text(
                            text = title,
                            color = Color(ComposeUtils.primaryColor(palette).toULong()),
                            fontSize = 16.sp,
                            fontFamily = FontFamily(
                                Font(R.font.manrope_bold_file)
                            ),
                        )
                        Spacer(modifier = Modifier.width(6.dp))
                        ColorSwatch(Color(palette.tintAndShade.accent()))
                        Spacer(modifier = Modifier.width(6.dp))
                        Text(
                            text = subtitle,
                            color = Color(ComposeUtils.primaryColor(palette).toULong()),
                            fontSize = 16.sp,
                            fontFamily = FontFamily(
                                Font(R.font.manrope_bold_file)
                            ),
                        )
                    }
                    // The caller's content renders directly under the title row and inside the
                    // weighted column, so it also shares width with the status labels.
                    content()
                }
                // Gets the resolver as well as the session, so label selection is left to
                // SessionStatusLabels rather than done here.
                SessionStatusLabels(session, actions)
            }
            // divider
            Spacer(modifier = Modifier.height(14.dp))
            // The same 14dp spacer sits on both sides so the dashed line is evenly spaced between
            // header and price area.
            DashedDivider(
                color = Color(palette.tintAndShade.outline()),
                dashLength = 6f,
                gapLength = 8f
            )
            Spacer(modifier = Modifier.height(14.dp))
            // Nothing is drawn below the divider until a price fetch has been tried, which keeps
            // the membership note from showing before prices are known.
            if (uiState.hasTriedFetchingPrice) {
                // Worked cases: price "£5.00" shows the price block; price "" with prices non-null
                // shows the membership note; price "" with prices null and inMembership false
                // leaves the area empty.
                if (price.isNotBlank()) {
                    // price section
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = stringResource(R.string.v2_session_detail_price_title),
                            color = PaletteColors.secondaryTextColor(palette),
                            fontSize = 12.sp,
                            lineHeight = 16.sp,
                            fontFamily = FontFamily(
                                Font(R.font.manrope_medium_file)
                            ),
                        )

                        Text(
                            text = price,
                            color = Color(ComposeUtils.primaryColor(palette).toULong()),
                            fontSize = 16.sp,
                            lineHeight = 20.sp,
                            fontFamily = FontFamily(
                                Font(R.font.manrope_bold_file)
                            ),
                        )
                    }
                } else {
                    // A blank price alone is not enough: the note needs either a loaded prices
                    // value or the inMembership flag.
                    if (uiState.prices != null || inMembership) {
                        Text(
                            text = stringResource(R.string.v2_session_detail_included_in_membership),
                            color = PaletteColors.secondaryTextColor(palette),
                            fontSize = 14.sp,
                        )
                    }
                }
            }
        }
    }
}
