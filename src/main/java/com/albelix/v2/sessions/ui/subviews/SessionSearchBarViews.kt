/*
 * Draws a rounded, bordered search row with a back icon, a single-line text field and a clear
 * icon. The field is controlled: it shows query and reports each edit through onQueryChange. The
 * caller must pass the new text back in, or typing will not show. Colors come from the current
 * theme, and the field requests keyboard focus once when it is first composed.
 */
package com.albelix.v2.sessions.ui.subviews

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.albelix.lambethcouncil.R
import app.util.StringUtils
import app.theme.ThemeManager

/**
 * The passed modifier is applied first, ahead of the bar's own fill, clip, border and padding.
 */
@Composable
fun SessionSearchBar(
    query: String,
    onQueryChange: (String) -> Unit,
    placeholder: String,
    onBack: () -> Unit,
    onClear: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The theme is read on each recomposition, and the border, icon and placeholder all use the
    // same secondary tint.
    val theme = ThemeManager.getTheme()
    val shape = RoundedCornerShape(8.dp)
    val borderColor = Color(theme.tintAndShade.secondaryTint())
    val iconColor = Color(theme.tintAndShade.secondaryTint())
    val placeholderColor = Color(theme.tintAndShade.secondaryTint())
    val textColor = StringUtils.textColor(theme)
    val backgroundColor = StringUtils.backgroundColor(theme)
    // Remembered, so the same requester stays attached to the text field across recompositions.
    val focusRequester = remember { FocusRequester() }
    // Keyed on Unit, so focus is requested once when the bar enters composition, not on every
    // query change.
    LaunchedEffect(Unit) { focusRequester.requestFocus() }
    // Clip comes before background so the fill keeps the rounded corners. The border is drawn
    // after it with the same shape, and padding last pads the content inside it.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .background(backgroundColor)
            .border(1.2.dp, borderColor, shape)
            .padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        // A tap only calls onBack, and the bar does not clear the query itself.
        IconButton(onClick = onBack, modifier = Modifier.size(32.dp)) {
            ZafiroIconFactory.Create(
                font = ZBB20(),
                code = ZBBIcon.ZBB220.code,
                size = 22,
                color = iconColor,
                initialStep = 1.sp,
            )
        }
        // weight(1f) gives the field the width left over after the icons, so the clear button
        // narrows it when it appears instead of overflowing. The Search key's action is empty, so
        // results depend only on onQueryChange.
        BasicTextField(
            modifier = Modifier
                .weight(1f)
                .focusRequester(focusRequester),
            value = query,
            onValueChange = onQueryChange,
            singleLine = true,
            textStyle = androidx.compose.ui.text.TextStyle(
                color = textColor,
                fontSize = 16.sp,
                fontFamily = FontFamily(Font(R.font.manrope_medium_file)),
                fontWeight = FontWeight.Medium,
                lineHeight = 22.sp
            ),
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = {  }),
            cursorBrush = SolidColor(textColor),
            decorationBox = { innerTextField ->
                Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterStart) {
                    // The placeholder sits in the same Box with the same font, size and line
                    // height as the input, so it lines up with typed text and disappears on the
                    // first character.
                    if (query.isEmpty()) {
                        Text(
                            text = placeholder,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = TextStyle(
                                color = placeholderColor,
                                fontSize = 16.sp,
                                fontFamily = FontFamily(Font(R.font.manrope_medium_file)),
                                fontWeight = FontWeight.Medium,
                                lineHeight = 22.sp
                            )
                        )
                    }
                    // innerTextField is called once and after the placeholder, so the typed text
                    // and cursor draw on top of it.
                    innerTextField()
                }
            })
        // The clear button shows only for non-empty text, and emptying the query is left to
        // onClear.
        if (query.isNotEmpty()) {
            IconButton(onClick = onClear, modifier = Modifier.size(32.dp)) {
                ZafiroIconFactory.Create(
                    null,
                    icon = ZBB20.ZBB223,
                    color = iconColor,
                    initialStep = 1.sp
                )
            }
        }
    }
}
