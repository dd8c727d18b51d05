/*
 * Renders a row of one-character code fields whose text lives in a single list of strings held by
 * MFAOTPInputComponent. Typing and backspace callbacks replace that list with an edited copy and
 * move focus through a shared set of FocusRequesters. Each replacement restarts an effect that
 * reports the joined code and, once all fields are filled, reports completion. OtpDigitField just
 * draws one box and forwards text changes and backspace-on-empty presses upward.
 */
package com.albelix.v2.mfaui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.font.FontWeight
import com.albelix.lambethcouncil.R

/**
 * length must be at least 1, because the first-focus effect reads requester 0.
 */
@Composable
fun MFAOTPInputComponent(
    length: Int = 6,
    onOtpChange: (String) -> Unit,
    onOtpComplete: ((String) -> Unit)? = null,
    focusedBorderColor: Color,
    unfocusedBorderColor: Color,
    textColor: Color,
    focusedBackgroundColor: Color,
    modifier: Modifier = Modifier
) {
    // Edits always assign a new list instead of changing this one, so the keyed effect below sees
    // the change.
    val otpValues = remember { mutableStateOf(List(length) { "" }) }
    // Remembered once, so each field keeps its requester across recompositions and callbacks can
    // focus a neighbour by index.
    val focusRequesters = remember { List(length) { FocusRequester() } }
    val keyboardController = LocalSoftwareKeyboardController.current
    
    // Focus first field on composition using LaunchedEffect
    LaunchedEffect(Unit) {
        FocusFirstOtpFieldEffect(focusRequesters)
    }

    // Handle value changes
    LaunchedEffect(otpValues.value) {
        // Runs at start, so onOtpChange first receives an empty string, then runs again whenever
        // the list changes by equality; a backspace that leaves the list equal does not rerun it.
        OtpValuesChangeEffect(otpValues, onOtpChange, onOtpComplete)
    }
    
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Trimming example: with "3" held and "7" typed, the field sends "37" and removePrefix
        // leaves "7"; pasting "123456" into an empty field keeps only "6".
        otpValues.value.forEachIndexed { index, value ->
            OtpDigitField(
                value = value,
                onValueChange = { newValue ->
                    // Keep a single character per field, preferring the newly typed one
                    val digit = if (newValue.length > 1) newValue.removePrefix(value).takeLast(1) else newValue
                    val newList = otpValues.value.toMutableList()
                    newList[index] = digit
                    otpValues.value = newList
                    if (digit.isNotEmpty()) {
                        // Focus advances only when a character was entered; clearing a field
                        // leaves focus in place.
                        if (index < length - 1) {
                            focusRequesters[index + 1].requestFocus()
                        } else {
                            // After the last field is filled, the soft keyboard is hidden instead.
                            keyboardController?.hide()
                        }
                    }
                },
                onBackspace = {
                    if (index > 0) {
                        // Clears the previous field and moves there; on the first field backspace
                        // does nothing.
                        val newList = otpValues.value.toMutableList()
                        newList[index - 1] = ""
                        otpValues.value = newList
                        focusRequesters[index - 1].requestFocus()
                    }
                },
                focusRequester = focusRequesters[index],
                isFocused = value.isNotEmpty(),
                focusedBorderColor = focusedBorderColor,
                unfocusedBorderColor = unfocusedBorderColor,
                textColor = textColor,
                focusedBackgroundColor = focusedBackgroundColor,
                modifier = Modifier.weight(1f)
            )
        }
    }
}

@Composable
fun OtpDigitField(
    value: String,
    onValueChange: (String) -> Unit,
    onBackspace: () -> Unit,
    focusRequester: FocusRequester,
    isFocused: Boolean,
    focusedBorderColor: Color,
    unfocusedBorderColor: Color,
    textColor: Color,
    focusedBackgroundColor: Color,
    modifier: Modifier
) {
    // The caller sets isFocused from whether the field holds a character, so filled boxes get the
    // highlight, not the one with keyboard focus.
    val borderColor = if (isFocused) focusedBorderColor else unfocusedBorderColor
    val backgroundColor = if (isFocused) focusedBackgroundColor else Color.Transparent
    val borderWidth = if (isFocused) 2.dp else 1.dp
    
    Box(
        modifier = modifier
            .size(56.dp)
            .border(borderWidth, borderColor, RoundedCornerShape(8.dp))
            .background(backgroundColor, RoundedCornerShape(8.dp)),
        contentAlignment = Alignment.Center
    ) {
        // Placing the cursor after the text makes a new keystroke append to the existing
        // character, which the parent's removePrefix trimming relies on.
        BasicTextField(
            value = TextFieldValue(text = value, selection = TextRange(value.length, value.length)),
            onValueChange = { newValue -> onValueChange(newValue.text) },
            modifier = Modifier
                .focusRequester(focusRequester)
                .onKeyEvent { event ->
                    // Backspace on an empty field moves back to the previous one
                    if (event.key == Key.Backspace && value.isEmpty()) {
                        onBackspace()
                        true
                    } else {
                        // Other keys, including backspace on a filled field, pass to the text
                        // field, which deletes the character and sends an empty string upward.
                        false
                    }
                }
                .fillMaxWidth(),
            textStyle = TextStyle(
                color = textColor,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = FontFamily(Font(R.font.manrope_bold_file)),
                textAlign = TextAlign.Center
            ),
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Next
            ),
            keyboardActions = KeyboardActions(onDone = { }),
            singleLine = true,
            maxLines = 1
        )
    }
}
