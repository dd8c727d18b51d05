/*
 * Lays out the NPS success screen body: a full-size coloured column with a fixed title and intro
 * text, and below them a bordered, rounded card drawn by NpsSuccessCardContent. All colours and
 * the card message arrive as data class fields. The Scaffold content padding is passed in at call
 * time through invoke. The card's column scope is handed to NpsSuccessCardContent so that its
 * ColumnScope extension can run.
 */
package com.albelix.v2.nps

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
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

data class NpsSuccessContent(
    val modifier: Modifier,
    val backgroundColor: Color,
    val cardColor: Color,
    val borderColor: Color,
    val titleColor: Color,
    val messageColor: Color,
    val circleColor: Color,
    val message: String,
    val iconTint: Color
) {
    /**
     * The padding should be the PaddingValues from the enclosing Scaffold. It is applied inside
     * the background, so the colour also fills the area under the top bar while the content stays
     * below it.
     */
    @Composable
    operator fun invoke(padding: PaddingValues) {
        // The caller's modifier comes first in the chain, so anything it sets is applied before
        // the fill, background and padding.
        Column(
            modifier = modifier
                .fillMaxSize()
                .background(backgroundColor)
                .padding(padding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Main content area
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Title
                androidx.compose.material3.Text(
                    text = androidx.compose.ui.res.stringResource(R.string.nps_title),
                    modifier = Modifier.padding(top = 0.dp, bottom = 16.dp),
                    fontWeight = FontWeight.Medium,
                    style = TextStyle(
                        fontFamily = FontFamily(Font(R.font.manrope_medium_file)),
                        fontSize = 20.sp,
                        lineHeight = 24.sp
                    ),
                    color = titleColor
                )
                
                // Message text
                androidx.compose.material3.Text(
                    text = androidx.compose.ui.res.stringResource(R.string.nps_message),
                    style = TextStyle(
                        fontFamily = FontFamily(Font(R.font.manrope_medium_file)),
                        fontSize = 16.sp,
                        lineHeight = 22.sp
                    ),
                    color = messageColor
                )
            }
                
            // 32dp separates the intro block from the card. It sits outside the inner column, so
            // that column's 8dp vertical padding adds to it.
            Spacer(modifier = Modifier.height(32.dp))
                
            // Success card using NpsSuccessCardContent
            androidx.compose.material3.Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp), // Add horizontal margin to card
                shape = RoundedCornerShape(16.dp),
                colors = androidx.compose.material3.CardDefaults.cardColors(
                    containerColor = cardColor
                ),
                border = androidx.compose.foundation.BorderStroke(1.dp, borderColor)
            ) {
                // with makes the card-content instance the dispatch receiver, and the Card lambda
                // supplies the ColumnScope extension receiver. Both are needed to call the member
                // extension. titleColor is passed as textColor, so the card's title and message
                // share the title colour, while messageColor affects only the intro text.
                with(
                    NpsSuccessCardContent(
                        circleColor = circleColor,
                        textColor = titleColor,
                        message = message,
                        iconTint = iconTint
                    )
                ) {
                    // This resolves to NpsSuccessCardContent's ColumnScope.invoke, not to this
                    // class's invoke(padding), because no argument is given.
                    invoke()
                }
            }
        }
    }
}
