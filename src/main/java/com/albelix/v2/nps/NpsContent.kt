/*
 * Draws the NPS survey form as a stateless composable. Every value, color and callback comes from
 * the caller: uiState supplies the selected score, comment and anonymous flag, and edits leave
 * only through the on* lambdas. While isSubmitting is true the whole form is replaced by a
 * centered spinner. Otherwise a scrolling column stacks the title and subtitle, the score card,
 * the comment card, an anonymous toggle and the feedback button, with fixed spacers between them.
 */
package com.albelix.v2.nps

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.res.stringResource
import app.nps.ui.NPSCheckBox
import app.nps.ui.NPSCommentCard
import app.nps.ui.NPSScoreCard
import app.theme.ThemePalette
import app.ui.auth.MFAPrimaryButton
import com.albelix.lambethcouncil.R
import com.albelix.v2.nps.vm.NpsUiState

@Composable
fun NpsContent(
    isSubmitting: Boolean,
    backgroundColor: Color,
    paddingValues: PaddingValues,
    uiState: NpsUiState,
    colors: ThemePalette,
    onScoreSelected: (Int) -> Unit,
    showComment: Boolean,
    onCommentChange: (String) -> Unit,
    commentHint: String,
    onAnonymousChange: (Boolean) -> Unit,
    onFeedbackClick: () -> Unit,
    buttonEnabled: Boolean,
    title: String,
    titleColor: Color,
    subtitle: String,
    subtitleColor: Color,
    checkboxColor: Color,
) {
    // Swapping the form for a spinner during submission removes every input, so the score, comment
    // and anonymous flag cannot change while a submit is in progress.
    if (isSubmitting) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(backgroundColor)
                .padding(paddingValues),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator()
        }
    } else {
        // Padding comes after verticalScroll, so the insets in paddingValues are part of the
        // scrolled content, while the background is applied outside and fills the whole viewport.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(backgroundColor)
                .verticalScroll(rememberScrollState())
                .padding(paddingValues)
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp, vertical = 8.dp)
            ) {
                // Both header texts use the same font file, and the title gets 16dp of bottom
                // padding to separate it from the subtitle.
                Text(
                    text = title,
                    modifier = Modifier.padding(bottom = 16.dp),
                    color = titleColor,
                    fontWeight = FontWeight.Medium,
                    style = TextStyle(
                        fontSize = 20.sp,
                        fontFamily = FontFamily(Font(R.font.manrope_medium_file)),
                        lineHeight = 24.sp
                    )
                )
                Text(
                    text = subtitle,
                    color = subtitleColor,
                    style = TextStyle(
                        fontSize = 16.sp,
                        fontFamily = FontFamily(Font(R.font.manrope_medium_file)),
                        lineHeight = 22.sp
                    )
                )
            }

            Spacer(modifier = Modifier.height(32.dp))

            // The score card reports a nullable score; a null is dropped here, so onScoreSelected
            // only ever receives an actual Int and the stored score is never cleared from this
            // screen.
            NPSScoreCard(
                score = uiState.selectedScore,
                theme = colors,
                onScoreSelected = { score -> if (score != null) onScoreSelected(score) }
            )

            Spacer(modifier = Modifier.height(16.dp))

            // The comment card gets the same selectedScore as its rating, and showComment is
            // passed as its required flag, so the caller decides when a comment is needed.
            NPSCommentCard(
                rating = uiState.selectedScore,
                required = showComment,
                comment = uiState.comment,
                onCommentChanged = onCommentChange,
                commentPlaceholder = commentHint,
                theme = colors
            )

            Spacer(modifier = Modifier.height(24.dp))

            // Anonymous checkbox
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp)
                    .clickable(
                        indication = null,
                        interactionSource = remember { MutableInteractionSource() }
                    ) { onAnonymousChange(!uiState.isAnonymous) },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Two routes toggle the flag: the checkbox passes its own new value, and a tap
                // anywhere on the row sends the negation of uiState.isAnonymous, e.g. false
                // becomes onAnonymousChange(true). The row click uses no indication, so tapping
                // the label shows no ripple.
                NPSCheckBox(
                    checked = uiState.isAnonymous,
                    color = checkboxColor,
                    onToggle = onAnonymousChange
                )
                Spacer(modifier = Modifier.width(8.dp))
                // This label has no click handler of its own; tapping it is caught by the
                // surrounding row.
                Text(
                    text = stringResource(R.string.nps_anonymous),
                    color = subtitleColor,
                    style = TextStyle(
                        fontSize = 14.sp,
                        fontFamily = FontFamily(Font(R.font.manrope_semibold_file)),
                        lineHeight = 20.sp
                    )
                )
            }

            // The button's enabled state comes from buttonEnabled as given by the caller, not from
            // uiState, so any rule about when feedback can be sent lives outside this composable.
            Spacer(modifier = Modifier.height(24.dp))

            // Feedback button
            MFAPrimaryButton(
                text = stringResource(R.string.nps_feedback_button),
                onClick = onFeedbackClick,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp)
                    .height(56.dp),
                enabled = buttonEnabled
            )

            // The trailing gap keeps the button clear of the bottom edge when the column is
            // scrolled to its end.
            Spacer(modifier = Modifier.height(24.dp))
        }
    }
}
