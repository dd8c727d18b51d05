/*
 * Renders the free-text feedback card for NPS as a themed Material3 Card holding a header row, a
 * multi-line text field and a character count. The composable keeps no text state: comment comes
 * from the caller and each keystroke goes out through onCommentChanged. The field and the count
 * change only once the caller passes the new text back. All colours come from the ThemePalette's
 * tint shades and its primaryColor.
 */
package app.nps.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.mfa.navigation.primaryColor
import app.theme.ThemePalette
import app.util.StringUtils
import com.albelix.lambethcouncil.R
import androidx.compose.material3.Text as TextLabelContent

@Composable
fun NPSCommentCard(
    rating: Int?, // the required/optional label is shown only when set
    required: Boolean,
    comment: String,
    onCommentChanged: (String) -> Unit,
    commentPlaceholder: String,
    theme: ThemePalette,
    modifier: Modifier = Modifier
) {
    // The card spans the full width less 24dp on each side, with a 1dp shade02 border around the
    // container colour that StringUtils.cardContainerColor picks for the theme.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = StringUtils.cardContainerColor(theme)),
        border = BorderStroke(1.dp, Color(theme.tintAndShade.shade02))
    ) {
        // Bottom padding is 26dp against 20dp on the other sides, leaving extra room under the
        // count line.
        Column(
            modifier = Modifier.padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 26.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Title and label share one row, centred vertically, with 12dp of space before the
            // text field.
            Row(modifier = Modifier.padding(bottom =12.dp),horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically, ) {
                Text(
                    stringResource(R.string.nps_feedback_title),
                    color = theme.primaryColor(),
                    fontWeight = FontWeight.Medium,
                    style = TextStyle(
                        fontSize = 14.sp,
                        lineHeight =  18.sp,
                        fontFamily = FontFamily(Font(R.font.manrope_medium_file)),
                    )
                )
                if (rating != null){
                    // The leading space separates this Text from the title, since both are
                    // separate nodes in the Row; required true picks nps_feedback_required,
                    // otherwise nps_feedback_optional.
                    Text(
                        text = " ${stringResource(if (required) R.string.nps_feedback_required else R.string.nps_feedback_optional)}",
                        color = Color(theme.tintAndShade.shade03),
                        style = TextStyle(
                            fontSize = 12.sp,
                            lineHeight = 16.sp,
                            fontFamily = FontFamily(Font(R.font.manrope_bold_file)),
                        )
                    )
                }
            }

            // The field is fixed at 80dp high and shows at most five lines; onValueChange hands
            // text straight to the caller, so if the caller does not store it the field keeps
            // showing the old value. The border is shade02 whether focused or not, so focus does
            // not change the outline.
            OutlinedTextField(
                value = comment,
                onValueChange = onCommentChanged,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(80.dp),
                placeholder = { TextLabelContent(commentPlaceholder, color = Color(theme.tintAndShade.shade03)) },
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Default),
                keyboardActions = KeyboardActions(onDone = { defaultKeyboardAction(ImeAction.Done) }),
                maxLines = 5,
                singleLine = false,
                shape = RoundedCornerShape(14.dp),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedBorderColor = Color(theme.tintAndShade.shade02),
                    unfocusedBorderColor = Color(theme.tintAndShade.shade02),
                    focusedTextColor = theme.primaryColor(),
                    unfocusedTextColor = theme.primaryColor()
                )
            )

            // The count is comment.length in UTF-16 chars, passed as the format argument of
            // nps_feedback_length. For example, "Great" gives 5. It is recomputed on each
            // recomposition with the new comment.
            Text(
                text = stringResource(R.string.nps_feedback_length, comment.length),
                modifier = Modifier.padding(top = 8.dp),
                color = Color(theme.tintAndShade.shade03),
                style = TextStyle(
                    fontSize = 10.sp,
                    lineHeight = 12.sp,
                    fontFamily = FontFamily(Font(R.font.manrope_semibold_file)),
                )
            )
        }
    }
}
