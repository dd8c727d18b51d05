/*
 * Immutable holder for five packed color longs, passed to the context menu content lambdas, with
 * value equality, hashing and a readable toString in the style of a Kotlin data class.
 */
package app.ui.composables;

import androidx.compose.ui.graphics.Color;

import unnamed.DataClassHelpers;

public final class ContextMenuColors {
    public final long backgroundColor;
    public final long disabledIconColor;
    public final long disabledTextColor;
    public final long iconColor;
    public final long textColor;

    /**
     * All five arguments are longs and positional, so swapping them still compiles: background,
     * text, icon, disabled text, disabled icon.
     */
    public ContextMenuColors(long j, long j2, long j3, long j4, long j5) {
        this.backgroundColor = j;
        this.textColor = j2;
        this.iconColor = j3;
        this.disabledTextColor = j4;
        this.disabledIconColor = j5;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || !(obj instanceof ContextMenuColors)) {
            return false;
        }
        ContextMenuColors contextMenuColors = (ContextMenuColors) obj;
        // Equal only when each of the five color pairs passes Color.b; checking stops at the first
        // mismatch.
        return Color.b(this.backgroundColor, contextMenuColors.backgroundColor) && Color.b(this.textColor, contextMenuColors.textColor) && Color.b(this.iconColor, contextMenuColors.iconColor) && Color.b(this.disabledTextColor, contextMenuColors.disabledTextColor) && Color.b(this.disabledIconColor, contextMenuColors.disabledIconColor);
    }

    @Override
    public final int hashCode() {
        Color.Companion companion = Color.Companion;
        // Folds the fields in from backgroundColor through disabledIconColor, passing 31 at each
        // step, so field order changes the hash; a field added to equals must be added here too.
        return Long.hashCode(this.disabledIconColor) + DataClassHelpers.combineLongHash(this.disabledTextColor, DataClassHelpers.combineLongHash(this.iconColor, DataClassHelpers.combineLongHash(this.textColor, Long.hashCode(this.backgroundColor) * 31, 31), 31), 31);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("ContextMenuColors(backgroundColor=");
        // Each appendColor call is given one color and the label of the next field; the last color
        // is appended directly and closed with ')'.
        DataClassHelpers.appendColor(this.backgroundColor, builder, ", textColor=");
        DataClassHelpers.appendColor(this.textColor, builder, ", iconColor=");
        DataClassHelpers.appendColor(this.iconColor, builder, ", disabledTextColor=");
        DataClassHelpers.appendColor(this.disabledTextColor, builder, ", disabledIconColor=");
        return builder.append(Color.toString_impl(this.disabledIconColor)).append(')').toString();
    }
}
