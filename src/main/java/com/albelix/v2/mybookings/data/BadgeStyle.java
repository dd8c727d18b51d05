/*
 * Immutable value holding three int colors for a badge, with equality, hashing and text form all
 * built from the same three fields.
 */
package com.albelix.v2.mybookings.data;

import androidx.compose.runtime.AppHelpers;
import unnamed.ComposeHelpers;

public final class BadgeStyle {
    public final int backgroundColor;
    public final int borderColor;
    public final int textColor;

    public BadgeStyle(int backgroundColor, int textColor, int borderColor) {
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        this.borderColor = borderColor;
    }

    /**
     * Every field must be given, and nothing is carried over from this instance.
     */
    public final BadgeStyle copy(int backgroundColor, int textColor, int borderColor) {
        return new BadgeStyle(backgroundColor, textColor, borderColor);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof BadgeStyle)) {
            return false;
        }
        BadgeStyle badgeStyle = (BadgeStyle) other;
        return this.backgroundColor == badgeStyle.backgroundColor && this.textColor == badgeStyle.textColor && this.borderColor == badgeStyle.borderColor;
    }

    @Override
    public final int hashCode() {
        // Starts from the background hash times 31, mixes in the text color through combineIntHash
        // with factor 31, then adds the border hash, so styles that are equal hash alike.
        return Integer.hashCode(this.borderColor) + ComposeHelpers.combineIntHash(this.textColor, Integer.hashCode(this.backgroundColor) * 31, 31);
    }

    @Override
    public String toString() {
        // Fields print in background, text, border order.
        return AppHelpers.concat(ComposeHelpers.appendIntFields(this.backgroundColor, this.textColor, "BadgeFallbackStyle(backgroundColor=", ", textColor=", ", borderColor="), this.borderColor, ")");
    }
}
