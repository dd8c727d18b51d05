package com.albelix.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Accepts an edit only if the resulting text is empty or parses to an int between 0 and maxValue, or between
 * maxValue and 0 when maxValue is zero or negative.
 */
public final class IntRangeInputFilter implements InputFilter {
    public int maxValue;

    public IntRangeInputFilter() {

    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // The source replaces the edited range of the current text, so the full resulting
            // text is checked; an empty result lets the field be cleared.
            String result = dest.subSequence(0, dstart).toString()
                    + source.subSequence(start, end).toString()
                    + dest.subSequence(dend, dest.length()).toString();
            if (result.isEmpty()) {
                return null;
            }
            int input = Integer.parseInt(result);

            if (this.maxValue > 0) {
                if (input >= 0 && input <= this.maxValue) {
                    return null;
                }
            } else {
                if (input >= this.maxValue && input <= 0) {
                    return null;
                }
            }
        } catch (NumberFormatException nfe) { }
        // Returning an empty string rejects the edit, including text that does not parse, such as
        // "-" or an overflowing number.
        return "";
    }
}
